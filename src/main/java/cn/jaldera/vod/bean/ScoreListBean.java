/*
 * Gson fills this by field name from the score list response. Any level missing from the JSON
 * comes back null, so callers must check list and score before reading prices.
 */
package cn.jaldera.vod.bean;

import org.jetbrains.annotations.Nullable;

/**
 * The points each upgrade tier costs, under list.score.
 */
public final class ScoreListBean {
    @Nullable
    private ListBean list;

    @Nullable
    public final ListBean getList() {
        return list;
    }

    public static final class ListBean {
        @Nullable
        private Score score;

        @Nullable
        public final Score getScore() {
            return score;
        }
    }

    /**
     * Prices per period. A period absent from the JSON stays 0, because Gson leaves int fields
     * untouched when their key is missing.
     */
    public static final class Score {
        private int day;
        private int week;
        private int month;
        private int year;

        public final int getDay() {
            return day;
        }

        public final int getWeek() {
            return week;
        }

        public final int getMonth() {
            return month;
        }

        public final int getYear() {
            return year;
        }
    }
}
