// Stand-in for the monitoring agent's crash-trail entry: one user action (time, target, kind, view,
// list position) recorded by CrashTrail.
package com.welvilio.agent.android.harvest.crash;

import android.view.View;

import welvilio.com.welvilio.agent.android.harvest.crash.e;

public class c {

    final long time;
    final Object target;
    final e type;
    final View view;
    final boolean entered;
    final int position;
    final Object extra;

    public c(long time, Object target, e type, View view, boolean entered, int position, Object extra) {
        this.time = time;
        this.target = target;
        this.type = type;
        this.view = view;
        this.entered = entered;
        this.position = position;
        this.extra = extra;
    }
}
