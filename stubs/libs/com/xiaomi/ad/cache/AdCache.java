// Stand-in for the com.xiaomi.ad SDK's ad cache: the native ad lists that it is given, per key.
package com.xiaomi.ad.cache;

import com.xiaomi.ad.common.pojo.NativeAdInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCache {
    public static final String TAG = "AdCache";
    private final Map<String, List<NativeAdInfo>> cache = new HashMap<>();

    public void put(String key, List<NativeAdInfo> list) {
        cache.put(key, list);
    }

    /** The entry at index of the list under key, null where there is none. */
    public NativeAdInfo getCachedAdInfo(String key, int index) {
        List<NativeAdInfo> list = cache.get(key);
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
