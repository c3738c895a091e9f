/*
 * The app-config response, holding only a launch image value filled by Gson.
 */
package cn.jaldera.vod.bean;

import org.jetbrains.annotations.Nullable;

public final class AppConfigBean {
    @Nullable
    private String launchImage;

    @Nullable
    public final String getLaunchImage() {
        return launchImage;
    }
}
