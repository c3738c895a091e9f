/*
 * Writes debug messages to logcat under the tag LogHelper.
 */
package cn.jaldera.vod.helper;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String message) {
        Log.d("LogHelper", message);
    }
}
