/*
 * Records exposures already reported for the whole process. markShown returns true only the first
 * time a given object is passed, and clear() forgets them all.
 */
package app.mall.core.cache;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * 记录已上报过的曝光，clear() 之后可再次上报
 */
public class CacheHelper {

    private static final CacheHelper INSTANCE = new CacheHelper();

    /**
     * The set compares by identity, so equal but distinct objects each count as new.
     */
    private final Set<Object> shown = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 首次记录时返回 true
     */
    public boolean markShown(Object key) {
        return shown.add(key);
    }

    public void clear() {
        shown.clear();
    }
}
