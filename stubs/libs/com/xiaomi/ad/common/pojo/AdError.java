// Stand-in for the com.xiaomi.ad SDK's ad error: it carries a message.
package com.xiaomi.ad.common.pojo;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }
}
