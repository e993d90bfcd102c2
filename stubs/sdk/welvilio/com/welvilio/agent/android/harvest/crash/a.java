// Stand-in for the monitoring agent's crash record: the crash message.
package welvilio.com.welvilio.agent.android.harvest.crash;

public class a {

    final String message;

    public a(String message) {
        this.message = message;
    }
}
