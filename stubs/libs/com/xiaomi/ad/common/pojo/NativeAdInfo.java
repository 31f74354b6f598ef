// Stand-in for the com.xiaomi.ad SDK's native ad info: a plain value that the ad cache holds.
package com.xiaomi.ad.common.pojo;

public class NativeAdInfo {
}
