// Stand-in for the com.xiaomi.ad SDK's native ad: only the request listener that the cache uses.
package com.xiaomi.ad;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

import java.util.List;

public class NativeAd {
    public interface NativeAdInfoRequestListener {
        void onAdInfoRequestError(AdError error);

        void onAdInfoRequestFinish(List<NativeAdInfo> list);
    }
}
