package app.util;

import java.util.Map;

public abstract class MapUtils {

    /**
     * Puts key to value and returns next, the key of the following entry, so a table is filled
     * by chaining the calls.
     */
    public static Integer putAndNext(int value, Map map, Integer key, int next) {
        map.put(key, value);
        return next;
    }
}
