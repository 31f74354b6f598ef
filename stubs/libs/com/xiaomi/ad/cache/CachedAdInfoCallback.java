// Stand-in for the com.xiaomi.ad SDK's cached ad callback, called by CachedAdInfoRequestListener.
package com.xiaomi.ad.cache;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

public interface CachedAdInfoCallback {
    void onGetCachedAdInfoError(AdError error);

    void onGetCachedAdInfoReturn(NativeAdInfo info);
}
