// Stand-in for the monitoring agent's device identity.
package welvilio.com.welvilio.agent.android.harvest;

public class Identity {

    public String getId() {
        return "";
    }
}
