// Stand-in for the monitoring agent's @Instrumented marker on classes it rewrote; it means nothing here.
package com.welvilio.agent.android.instrumentation;

public @interface Instrumented {
}
