/*
 * Turns a native crash message into a crash-log builder. The first line of the message becomes the
 * cause, the full text the error dump, and the builder also gets a start time, a random GUID,
 * device state and, when available, the app package name. The builder is passed to b.a, and the
 * message is wrapped and passed to e.a().a. A null or empty message skips all of this and only
 * logs an error line.
 */
package com.welvilio.net.format;

import android.os.SystemClock;

import welvilio.b.e;
import welvilio.com.welvilio.agent.android.harvest.crash.f;
import welvilio.com.welvilio.agent.android.harvest.h;
import welvilio.d.a;
import welvilio.d.b;

import com.welvilio.sdk.proto.PBSDKData$CrashLog;
import com.welvilio.sdk.proto.PBSDKData$CrashLog$Builder;

import java.util.UUID;

public class NativeCrashJniUtil {

    private static final a logger = b.a();

    public void throwNativeCrash(String errMsg) {
        if (errMsg != null && errMsg.length() > 0) {
            logger.f("Native crash : \n" + errMsg);

            // Uptime milliseconds minus a().f(), multiplied by 1000 to fill the microsecond field.
            // For example, 5000 − 2000 gives 3,000,000.
            long crashCreateTime = (SystemClock.uptimeMillis() - com.welvilio.agent.android.a.a().f()) * 1000L;

            // Keeps only the text before the first newline; "abc\ndef" gives "abc". A message
            // starting with a newline gives an empty cause.
            String inner = errMsg.indexOf("\n") >= 0 ? errMsg.substring(0,errMsg.indexOf("\n")) : errMsg;
            if (inner.length() <= 0) {
                inner = "";
            }

            PBSDKData$CrashLog$Builder crashLog = PBSDKData$CrashLog.newBuilder();
            {
                crashLog.setStartTimeUs(crashCreateTime);
                crashLog.setCausedBy(inner);
                crashLog.setExceptionName("Signal exception");
                crashLog.setErrordump(errMsg);

                crashLog.setActivityStream(new f().a(crashCreateTime));

                // A fresh random UUID per crash, so repeated identical messages still get distinct
                // GUIDs.
                crashLog.setCrashGuid(UUID.randomUUID().toString());
                crashLog.setDevState(h.c().h());

                // The package name is set only when h_2 is non-null; otherwise the field is left
                // unset.
                if(com.welvilio.agent.android.a.h_2 != null){
                    crashLog.setAppName(com.welvilio.agent.android.a.h_2.getPackageName());
                }

            }
            welvilio.com.welvilio.agent.android.harvest.crash.b.a(crashLog);
            e.a().a(new welvilio.com.welvilio.agent.android.harvest.crash.a(errMsg));
        }else{
            // Reached for both null and empty messages; no crash log is built.
            logger.f("Error native crash");
        }
    }
}
