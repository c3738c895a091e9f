/*
 * The item type of the topic list page; it declares no fields for Gson to fill.
 */
package cn.jaldera.vod.bean;

public final class SpecialtTopicBean {
}
