// Stand-in for the monitoring agent's generated SDKRequest message (carries no fields: empty bytes).
package com.welvilio.sdk.proto;

import welvilio.protobuf.ProtoParseException;

public final class PBSDKTransfer$SDKRequest {

    public static PBSDKTransfer$SDKRequest$Builder newBuilder() {
        return new PBSDKTransfer$SDKRequest$Builder();
    }

    public static PBSDKTransfer$SDKRequest parseFrom(byte[] data) throws ProtoParseException {
        return new PBSDKTransfer$SDKRequest();
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return "SDKRequest {}";
    }
}
