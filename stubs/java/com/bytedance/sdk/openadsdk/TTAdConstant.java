/*
 * Stand-in for the Pangle (CSJ) ad SDK, package com.bytedance.sdk.openadsdk.
 * It has NO ads to give: every ad load reports an error to its listener, and no ad object is
 * ever handed out. The real SDK is not served by any package registry this build can reach
 * (no Maven coordinate for it resolves), so the app compiles and runs against this plain
 * stand-in, which holds only the members the app calls or implements.
 */
package com.bytedance.sdk.openadsdk;

/** Constants the app compares with. */
public final class TTAdConstant {

    /** Interaction type of an ad that downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
