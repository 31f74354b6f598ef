package com.xiaomi.ad.cache;

import com.xiaomi.ad.NativeAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.NativeAdInfo;
import com.xiaomi.ad.internal.common.log.Logger;

import java.util.List;

/**
 * Bridges a native ad request to a CachedAdInfoCallback, answering with the cached entry at
 * cacheKey and index.
 */
class CachedAdInfoRequestListener
  implements NativeAd.NativeAdInfoRequestListener
{
  final AdCache adCache;
  final CachedAdInfoCallback callback;
  final String cacheKey;
  final int index;

  CachedAdInfoRequestListener(AdCache paramAdCache, CachedAdInfoCallback paramCachedAdInfoCallback, String paramString, int paramInt)
  {
    this.adCache = paramAdCache;
    this.callback = paramCachedAdInfoCallback;
    this.cacheKey = paramString;
    this.index = paramInt;
  }

  @Override
  public void onAdInfoRequestError(AdError paramAdError)
  {
    this.callback.onGetCachedAdInfoError(paramAdError);
  }

  @Override
  public void onAdInfoRequestFinish(List<NativeAdInfo> paramList)
  {
    // A null list throws here, before the callback is reached.
    Logger.e(AdCache.TAG, "cache receive list's length is " + paramList.size());
    // The received list is only logged; the callback gets whatever adCache returns for this key
    // and index.
    NativeAdInfo localNativeAdInfo = this.adCache.getCachedAdInfo(this.cacheKey, this.index);
    this.callback.onGetCachedAdInfoReturn(localNativeAdInfo);
  }
}
