/*
 * Stand-in for the Pangle (CSJ) ad SDK, package com.bytedance.sdk.openadsdk.
 * It has NO ads to give: every ad load reports an error to its listener, and no ad object is
 * ever handed out. The real SDK is not served by any package registry this build can reach
 * (no Maven coordinate for it resolves), so the app compiles and runs against this plain
 * stand-in, which holds only the members the app calls or implements.
 */
package com.bytedance.sdk.openadsdk;

/** Download progress of an app-download ad; never called by this stand-in (it has no ads). */
public interface TTAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
