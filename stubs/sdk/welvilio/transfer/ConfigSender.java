// Stand-in for the monitoring agent's ConfigSender: the agent's servers cannot be reached here, so
// nothing is sent and no answer comes back (null).
package welvilio.transfer;

public class ConfigSender {

    public ConfigSender(String url) {
    }

    public byte[] send(byte[] request) {
        return null;
    }
}
