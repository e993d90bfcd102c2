// Stand-in for the monitoring agent's generated UploadDataRequest message: holds no data entries here.
package com.welvilio.sdk.proto;

import welvilio.protobuf.ProtoParseException;

import java.util.ArrayList;
import java.util.List;

public final class PBSDKTransfer$UploadDataRequest {

    private final List<PBSDKTransfer$UploadData> datas = new ArrayList<PBSDKTransfer$UploadData>();

    /**
     * Ignores the bytes and gives no entries; protobuf parseFrom decodes them.
     */
    public static PBSDKTransfer$UploadDataRequest parseFrom(byte[] data) throws ProtoParseException {
        return new PBSDKTransfer$UploadDataRequest();
    }

    public int getDatasCount() {
        return datas.size();
    }

    public PBSDKTransfer$UploadData getDatas(int index) {
        return datas.get(index);
    }

    public PBSDKTransfer$UploadDataRequest$Builder toBuilder() {
        return new PBSDKTransfer$UploadDataRequest$Builder();
    }
}
