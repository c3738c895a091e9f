package com.norbelia.video.model;

import org.jetbrains.annotations.Nullable;

/**
 * The remote start config: userApi is the API address.
 */
public final class AppConfigInfo {
    @Nullable
    private String userApi;

    @Nullable
    public final String getUserApi() {
        return userApi;
    }
}
