/*
 * The card purchase response; msg carries the server's reply text.
 */
package cn.jaldera.vod.bean;

import org.jetbrains.annotations.Nullable;

public final class CardBuyBean {
    @Nullable
    private String msg;

    @Nullable
    public final String getMsg() {
        return msg;
    }
}
