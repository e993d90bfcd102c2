// Stand-in for the monitoring agent's ActivityInfo: the lifecycle traces the agent put into every
// Activity and Fragment; nothing is traced here.
package com.welvilio.agent.android.harvest;

public class ActivityInfo {

    public static void startTraceActivity(String name) {}
    public static void endTraceActivity(String name) {}
    public static void onStartTrace(String name) {}
    public static void endStartTrace(String name) {}
    public static void resumeActivity(String name, String className) {}
    public static void endResumeTrace(String name) {}
    public static void pauseActivity(String name) {}
    public static void stopActivity() {}
    public static void finishActivity(String name) {}
}
