package com.evmerel.android.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers: index checks and copies handed to other screens.
 */
public class ListUtils {

    /** True when the list holds an item at the index. */
    public static boolean isValidIndex(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }

    /** A new list with the same items; null gives an empty list. */
    public static <T> ArrayList<T> copyList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
