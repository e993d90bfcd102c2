// Stand-in for the monitoring agent's harvest engine: holds the agent's settings, identity and
// header factory (nothing creates one here).
package welvilio.com.welvilio.agent.android.harvest;

import com.welvilio.agent.android.AgentConfig;

public class HarvestEngine {

    private final AgentConfig agentConfig = new AgentConfig();
    private final HarvestConfig harvestConfig = new HarvestConfig();
    private final Identity identity = new Identity();
    private final HeaderFactory headerFactory = new HeaderFactory();
    private boolean headerInvalid;

    public AgentConfig getAgentConfig() {
        return agentConfig;
    }

    public HarvestConfig getHarvestConfig() {
        return harvestConfig;
    }

    public Identity getIdentity() {
        return identity;
    }

    public HeaderFactory getHeaderFactory() {
        return headerFactory;
    }

    public void setHeaderInvalid(boolean invalid) {
        headerInvalid = invalid;
    }
}
