// Stand-in for the monitoring agent's device-state source: no device state is collected here.
package welvilio.com.welvilio.agent.android.harvest;

public class h {

    private static final h instance = new h();

    public static h c() {
        return instance;
    }

    public String h() {
        return "";
    }
}
