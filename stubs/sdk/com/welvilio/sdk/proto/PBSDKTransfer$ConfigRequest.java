// Stand-in for the monitoring agent's generated ConfigRequest message (carries no fields here).
package com.welvilio.sdk.proto;

import welvilio.protobuf.ProtoParseException;

public final class PBSDKTransfer$ConfigRequest {

    public static PBSDKTransfer$ConfigRequest parseFrom(byte[] data) throws ProtoParseException {
        return new PBSDKTransfer$ConfigRequest();
    }

    public PBSDKTransfer$ConfigRequest$Builder toBuilder() {
        return new PBSDKTransfer$ConfigRequest$Builder();
    }
}
