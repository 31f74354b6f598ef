/*
 * Turns the finish of a native-ad info request into a cache lookup. The callback gets the cache's
 * entry for the stored key and index, not the list the request returned, and request errors pass
 * straight to the callback.
 */
package com.xiaomi.ad.cache;

import com.xiaomi.ad.NativeAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.NativeAdInfo;
import com.xiaomi.ad.internal.common.log.Logger;

import java.util.List;

class CachedAdInfoRequestListener
  implements NativeAd.NativeAdInfoRequestListener
{
  final AdCache adCache;
  final CachedAdInfoCallback callback;
  final String cacheKey;
  final int index;

  CachedAdInfoRequestListener(AdCache adCache, CachedAdInfoCallback callback, String cacheKey, int index)
  {
    this.adCache = adCache;
    this.callback = callback;
    this.cacheKey = cacheKey;
    this.index = index;
  }

  @Override
  public void onAdInfoRequestError(AdError error)
  {
    this.callback.onGetCachedAdInfoError(error);
  }

  @Override
  public void onAdInfoRequestFinish(List<NativeAdInfo> list)
  {
    Logger.e(AdCache.TAG, "cache receive list's length is " + list.size());
    // The received list is only logged, and the result is read back from adCache by cacheKey and
    // index.
    this.callback.onGetCachedAdInfoReturn(this.adCache.getCachedAdInfo(this.cacheKey, this.index));
  }
}
