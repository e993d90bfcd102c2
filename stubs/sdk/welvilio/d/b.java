// Stand-in for the monitoring agent's logger source: logs to android.util.Log at debug level.
package welvilio.d;

import android.util.Log;

public class b {

    private static final a logger = new a() {
        @Override
        public void f(String message) {
            Log.d("welvilio", message);
        }
    };

    public static a a() {
        return logger;
    }
}
