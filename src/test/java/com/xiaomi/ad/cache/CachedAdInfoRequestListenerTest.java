/*
 * Checks that CachedAdInfoRequestListener answers its callback from the AdCache, not from the
 * request's result. On success it gives the entry at its key and index, and on error it hands on
 * the same AdError. The callback writes whatever it gets into one slot, which each test reads.
 */
package com.xiaomi.ad.cache;

import static org.junit.Assert.assertSame;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CachedAdInfoRequestListenerTest {
    private final Object[] answer = new Object[1];
    private final CachedAdInfoCallback callback = new CachedAdInfoCallback() {
        @Override
        public void onGetCachedAdInfoError(AdError error) {
            answer[0] = error;
        }

        @Override
        public void onGetCachedAdInfoReturn(NativeAdInfo info) {
            answer[0] = info;
        }
    };

    @Test
    public void finishedRequestAnswersTheCachedEntryAtItsKeyAndIndex() {
        NativeAdInfo first = new NativeAdInfo();
        NativeAdInfo second = new NativeAdInfo();
        AdCache cache = new AdCache();
        cache.put("splash", List.of(first, second));
        // The new NativeAdInfo passed in must be ignored, and index 1 picks the second cached
        // entry.
        new CachedAdInfoRequestListener(cache, callback, "splash", 1).onAdInfoRequestFinish(List.of(new NativeAdInfo()));
        assertSame(second, answer[0]);
    }

    @Test
    public void failedRequestHandsOnItsError() {
        AdError error = new AdError("no fill");
        new CachedAdInfoRequestListener(new AdCache(), callback, "splash", 0).onAdInfoRequestError(error);
        assertSame(error, answer[0]);
    }
}
