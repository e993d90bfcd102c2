// Stand-in for the monitoring agent's AgentLogFactory: logs to android.util.Log.
package welvilio.log;

import android.util.Log;

public class AgentLogFactory {

    private static final String TAG = "welvilio";

    private static final AgentLog logger = new AgentLog() {
        public void debug(String message) { Log.d(TAG, message); }
        public void info(String message) { Log.i(TAG, message); }
        public void error(String message) { Log.e(TAG, message); }
        public void error(String message, Throwable cause) { Log.e(TAG, message, cause); }
    };

    public static AgentLog getLogger() {
        return logger;
    }
}
