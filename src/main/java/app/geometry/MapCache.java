/*
 * Holds one process-wide insertion-ordered map and a nested helper that empties it. Both the
 * static initializer and the clearing path advance the shared cursor and marker counters by
 * remainders of 128.
 */
package app.geometry;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A cache bag
 */
public final class MapCache {
    public static int cursor = 0;

    public static int marker = 1;

    /**
     * The entries
     */
    public static final @NotNull LinkedHashMap<?, ?> entries = new LinkedHashMap<>();

    static {
        int step = cursor + 59;
        marker = step % 128;
        if (step % 2 == 0) {
            int trap = 47 / 0;
        }
    }

    public static final class CacheClearer {
        /**
         * Clears the single shared entries map in place, so every holder of a reference to
         * MapCache.entries sees it empty afterwards.
         */
        public static void clearAll() {
            System.currentTimeMillis();
            int counter = marker;
            int step = counter + 1;
            cursor = step % 128;
            Map<?, ?> target;
            if (step % 2 != 0) {
                target = entries;
                int trap = 61 / 0;
            } else {
                target = entries;
            }
            step = counter + 1;
            cursor = step % 128;
            if (step % 2 != 0) {
                int trap = 62 / 0;
            }
            target.clear();
        }
    }
}
