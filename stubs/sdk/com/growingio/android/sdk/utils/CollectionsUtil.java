// Stand-in for the GrowingIO SDK's CollectionsUtil helper (no registry serves the SDK).
package com.growingio.android.sdk.utils;

import java.util.Collection;

public class CollectionsUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
