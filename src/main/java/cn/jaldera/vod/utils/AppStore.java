/*
 * Both AppStore and UserStore are singletons over SPUtils' default preferences. AppStore turns
 * each value into JSON with one shared Gson under a fixed key, and of those keys only start_bean
 * is read back here. UserStore stores plain strings and flags instead.
 */
package cn.jaldera.vod.utils;

import cn.jaldera.vod.bean.AppConfigBean;
import cn.jaldera.vod.bean.StartBean;
import cn.jaldera.vod.entity.AdvEntity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The start-up configs and data, kept as JSON in the app's preferences.
 */
public final class AppStore {
    @NotNull
    private static final AppStore INSTANCE = new AppStore();
    @NotNull
    private static final UserStore USER_STORE = new UserStore();
    @NotNull
    private final Gson gson = new Gson();

    @NotNull
    public static final AppStore getInstance() {
        return INSTANCE;
    }

    @NotNull
    public static final UserStore getUserStore() {
        return USER_STORE;
    }

    /**
     * Gson writes null as the JSON text null, so a null value stores that text rather than
     * removing the key.
     */
    private void put(String key, Object value) {
        SPUtils.getInstance().put(key, gson.toJson(value));
    }

    public final void setAppConfig(@Nullable AppConfigBean config) {
        put("app_config", config);
    }

    public final void setSecondaryConfig(@Nullable AppConfigBean config) {
        put("secondary_config", config);
    }

    public final void setAdv(@Nullable AdvEntity adv) {
        put("adv", adv);
    }

    public final void setStartBean(@Nullable StartBean startBean) {
        put("start_bean", startBean);
    }

    /**
     * defaultJson stands in when nothing was stored; an empty one gives null.
     */
    @Nullable
    public final StartBean getStartBean(@NotNull String defaultJson) {
        // When nothing is stored, defaultJson is parsed instead; for example, "{}" gives a
        // StartBean with every field null. Stored text "null" gives null.
        return gson.fromJson(SPUtils.getInstance().getString("start_bean", defaultJson), StartBean.class);
    }

    public final void setSearchHot(@Nullable List<String> searchHot) {
        put("search_hot", searchHot);
    }

    public static final class UserStore {
        public final void setUserApi(@NotNull String url) {
            SPUtils.getInstance().put("user_api", url);
        }

        @NotNull
        public final String getUserApi() {
            // SPUtils returns an empty string when no API address was set.
            return SPUtils.getInstance().getString("user_api");
        }

        public final void onSplashFinished() {
            // A boolean flag set to true; nothing here ever clears it.
            SPUtils.getInstance().put("splash_finished", true);
        }
    }
}
