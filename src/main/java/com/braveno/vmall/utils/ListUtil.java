/*
 * Null-safe helpers: a null collection counts as empty and a null list has size 0.
 */
package com.braveno.vmall.utils;

import java.util.Collection;
import java.util.List;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
