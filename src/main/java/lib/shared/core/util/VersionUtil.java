package lib.shared.core.util;

import org.jetbrains.annotations.Nullable;

public final class VersionUtil {
    private VersionUtil() {
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"); a missing
     * part counts as 0 and letters such as a leading "v" are ignored. Below zero when a is older.
     */
    public static final int compare(@Nullable String a, @Nullable String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Long.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
