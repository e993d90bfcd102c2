// Stand-in for the monitoring agent's harvest settings: no upload address here.
package welvilio.com.welvilio.agent.android.harvest;

public class HarvestConfig {

    public String getKeyPrefix() {
        return "";
    }

    public String getUploadUrl() {
        return "";
    }
}
