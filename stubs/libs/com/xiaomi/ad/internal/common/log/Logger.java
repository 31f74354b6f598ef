// Stand-in for the com.xiaomi.ad SDK's logger: logs through android.util.Log.
package com.xiaomi.ad.internal.common.log;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
