/*
 * Downloads a JSON document from a given URL and parses it into AppConfigInfo with Gson, using one
 * OkHttpClient held by the single INSTANCE.
 */
package lib.api.client;

import com.google.gson.Gson;
import com.norbelia.video.model.AppConfigInfo;

import io.reactivex.Observable;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches the remote start config, which lives outside the API.
 */
public final class ApiClient {
    @NotNull
    private static final ApiClient INSTANCE = new ApiClient();
    @NotNull
    private final OkHttpClient client = new OkHttpClient();

    @NotNull
    public static final ApiClient getInstance() {
        return INSTANCE;
    }

    @NotNull
    public final Observable<AppConfigInfo> fetchAppConfig(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // fromCallable defers the blocking call until subscription and runs it on the subscriber's
        // thread; try-with-resources closes the response, and a non-2xx reply such as 503 becomes
        // IOException("HTTP 503") delivered to onError.
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), AppConfigInfo.class);
            }
        });
    }
}
