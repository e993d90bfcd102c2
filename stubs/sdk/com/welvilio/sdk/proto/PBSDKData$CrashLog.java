// Stand-in for the monitoring agent's generated CrashLog message: crash logs are not sent anywhere here.
package com.welvilio.sdk.proto;

public final class PBSDKData$CrashLog {

    public static PBSDKData$CrashLog$Builder newBuilder() {
        return new PBSDKData$CrashLog$Builder();
    }
}
