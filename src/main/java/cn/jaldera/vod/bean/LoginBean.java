package cn.jaldera.vod.bean;

/**
 * EventBus event.
 */
public final class LoginBean {
}
