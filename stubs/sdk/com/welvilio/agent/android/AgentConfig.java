// Stand-in for the monitoring agent's AgentConfig: no app key, no server addresses, logging off.
package com.welvilio.agent.android;

public class AgentConfig {

    public static boolean debugEnabled;
    public static boolean logEnabled;

    public static String getDefaultUploadUrl() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getConfigUrl() {
        return "";
    }

    public String getEncryptKey() {
        return "";
    }
}
