// Stand-in for the monitoring agent's generated CrashLog builder: accepts the fields and keeps none,
// since crash logs are not sent anywhere here.
package com.welvilio.sdk.proto;

import java.util.List;

public final class PBSDKData$CrashLog$Builder {

    public PBSDKData$CrashLog$Builder setStartTimeUs(long value) { return this; }
    public PBSDKData$CrashLog$Builder setCausedBy(String value) { return this; }
    public PBSDKData$CrashLog$Builder setExceptionName(String value) { return this; }
    public PBSDKData$CrashLog$Builder setErrordump(String value) { return this; }
    public PBSDKData$CrashLog$Builder setActivityStream(List<String> value) { return this; }
    public PBSDKData$CrashLog$Builder setCrashGuid(String value) { return this; }
    public PBSDKData$CrashLog$Builder setDevState(String value) { return this; }
    public PBSDKData$CrashLog$Builder setAppName(String value) { return this; }
}
