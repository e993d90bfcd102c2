// Stand-in for the monitoring agent's entry point. There is no monitoring service here: start() only
// records the application context; the agent never starts collecting (a.a().c() stays false).
package com.welvilio.agent.android;

import android.content.Context;

public class Welvilio {

    public static Welvilio withApplicationToken(String token) {
        return new Welvilio();
    }

    public Welvilio withNougatEnable(boolean enable) {
        return this;
    }

    public void start(Context context) {
        a.h_2 = context.getApplicationContext();
    }
}
