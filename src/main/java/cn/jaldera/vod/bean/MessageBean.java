/*
 * The message list response. list holds the entries, and a missing list comes back null.
 */
package cn.jaldera.vod.bean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MessageBean {
    @Nullable
    private List<ListBean> list;

    @Nullable
    public final List<ListBean> getList() {
        return list;
    }

    /**
     * One message, also used as the whole data of the message detail request.
     * MessageDetailActivity shows its title, time and description, while id is the value sent back
     * to fetch it.
     */
    public static final class ListBean {
        private int id;
        @Nullable
        private String title;
        @Nullable
        private String desc;
        @Nullable
        private String time;

        public final int getId() {
            return id;
        }

        @Nullable
        public final String getTitle() {
            return title;
        }

        @Nullable
        public final String getDesc() {
            return desc;
        }

        @Nullable
        public final String getTime() {
            return time;
        }
    }
}
