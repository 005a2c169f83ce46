// Stand-in for the Nielsen App SDK's event callback interface (the SDK is not served by Maven Central).
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
