// Stand-in for the monitoring agent's request-header factory.
package welvilio.com.welvilio.agent.android.harvest;

import com.welvilio.sdk.proto.PBSDKTransfer$SDKProtoHeader$Builder;

public class HeaderFactory {

    public PBSDKTransfer$SDKProtoHeader$Builder createHeader(boolean full) {
        return new PBSDKTransfer$SDKProtoHeader$Builder();
    }
}
