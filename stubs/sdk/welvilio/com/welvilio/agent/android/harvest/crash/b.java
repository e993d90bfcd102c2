// Stand-in for the monitoring agent's crash-log store: crash logs are not kept or sent here.
package welvilio.com.welvilio.agent.android.harvest.crash;

import com.welvilio.sdk.proto.PBSDKData$CrashLog$Builder;

public class b {

    public static void a(PBSDKData$CrashLog$Builder crashLog) {
    }
}
