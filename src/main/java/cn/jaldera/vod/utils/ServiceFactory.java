/*
 * A singleton with one OkHttpClient and a cached Retrofit. create rebuilds the Retrofit only when
 * ApiConfig's base URL differs from the one it was built with, so a change of address takes effect
 * on the next create call. Services made before that call keep the old address.
 */
package cn.jaldera.vod.utils;

import cn.jaldera.vod.bean.UserInfoBean;

import kotlin.jvm.internal.Intrinsics;

import lib.api.config.ApiConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services on the current API address; every request carries the logged-in
 * user's token.
 */
public final class ServiceFactory {
    @NotNull
    private static final ServiceFactory INSTANCE = new ServiceFactory();
    @NotNull
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        UserInfoBean user = UserManager.getUserInfo();
        if (user != null && user.getToken() != null) {
            request = request.newBuilder().header("token", user.getToken()).build();
        }
        return chain.proceed(request);
    }).build();
    private Retrofit retrofit;

    @NotNull
    public static final ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that concurrent callers cannot build or replace the Retrofit at the same
     * time.
     */
    @NotNull
    public final synchronized <T> T create(@NotNull Class<T> service) {
        Intrinsics.checkNotNullParameter(service, "service");
        String baseUrl = ApiConfig.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Retrofit.Builder.baseUrl throws if the URL path does not end with a slash.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
