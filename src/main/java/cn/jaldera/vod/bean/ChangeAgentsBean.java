/*
 * The agent change response, carrying only the server's reply message.
 */
package cn.jaldera.vod.bean;

import org.jetbrains.annotations.Nullable;

public final class ChangeAgentsBean {
    @Nullable
    private String msg;

    @Nullable
    public final String getMsg() {
        return msg;
    }
}
