// Stand-in for the monitoring agent's generated SDKResponse message (carries no fields here).
package com.welvilio.sdk.proto;

import welvilio.protobuf.ProtoParseException;

public final class PBSDKTransfer$SDKResponse {

    public static PBSDKTransfer$SDKResponse parseFrom(byte[] data) throws ProtoParseException {
        return new PBSDKTransfer$SDKResponse();
    }

    @Override
    public String toString() {
        return "SDKResponse {}";
    }
}
