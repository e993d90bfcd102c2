// Stand-in for the monitoring agent's crash handler: crashes are not reported anywhere here.
package welvilio.b;

import welvilio.com.welvilio.agent.android.harvest.crash.a;

public class e {

    private static final e instance = new e();

    public static e a() {
        return instance;
    }

    public void a(a crash) {
    }
}
