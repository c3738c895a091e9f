package lib.api.config;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * The API address. Until the remote config names one, requests go to the config's own host.
 */
public final class ApiConfig {
    @NotNull
    private static volatile String baseUrl = "http://config.example/";

    private ApiConfig() {
    }

    @NotNull
    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final void setBaseUrl(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        baseUrl = url;
    }
}
