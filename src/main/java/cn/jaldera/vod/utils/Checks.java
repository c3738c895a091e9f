/*
 * A single static helper that reports whether a value is null.
 */
package cn.jaldera.vod.utils;

public final class Checks {
    private Checks() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }
}
