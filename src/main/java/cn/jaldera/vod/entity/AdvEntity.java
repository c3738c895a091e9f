/*
 * The ad request's response type; AppStore stores it as JSON.
 */
package cn.jaldera.vod.entity;

public final class AdvEntity {
}
