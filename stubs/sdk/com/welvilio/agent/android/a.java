// Stand-in for the monitoring agent's state: the app context, whether the agent runs (never, here)
// and the uptime it was created at.
package com.welvilio.agent.android;

import android.content.Context;
import android.os.SystemClock;

public class a {

    public static Context h_2;

    private static final a instance = new a();
    private final long startUptime = SystemClock.uptimeMillis();

    public static a a() {
        return instance;
    }

    /** Whether the agent is collecting: never here. */
    public boolean c() {
        return false;
    }

    /** The uptime (ms) the agent state was made at. */
    public long f() {
        return startUptime;
    }
}
