package cn.jaldera.vod.bean;

/**
 * The points the agent upgrade costs.
 */
public final class AgentsScoreBean {
    private int score;

    public final int getScore() {
        return score;
    }
}
