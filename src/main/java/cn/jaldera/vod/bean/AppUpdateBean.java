package cn.jaldera.vod.bean;

import org.jetbrains.annotations.Nullable;

/**
 * The newest release the server knows: its version, its notes and where to get it.
 */
public final class AppUpdateBean {
    @Nullable
    private String version;
    @Nullable
    private String content;
    @Nullable
    private String url;

    @Nullable
    public final String getVersion() {
        return version;
    }

    @Nullable
    public final String getContent() {
        return content;
    }

    @Nullable
    public final String getUrl() {
        return url;
    }
}
