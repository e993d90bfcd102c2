// Stand-in for the monitoring agent's generated SDKRequest builder (keeps no fields here).
package com.welvilio.sdk.proto;

public final class PBSDKTransfer$SDKRequest$Builder {

    public PBSDKTransfer$SDKRequest$Builder setHeader(PBSDKTransfer$SDKProtoHeader$Builder header) {
        return this;
    }

    public PBSDKTransfer$SDKRequest$Builder setConfigRequest(PBSDKTransfer$ConfigRequest$Builder request) {
        return this;
    }

    public PBSDKTransfer$SDKRequest$Builder setUploadDataRequest(PBSDKTransfer$UploadDataRequest$Builder request) {
        return this;
    }

    /**
     * Drops what was set; a protobuf builder keeps it.
     */
    public PBSDKTransfer$SDKRequest build() {
        return new PBSDKTransfer$SDKRequest();
    }
}
