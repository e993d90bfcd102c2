// Stand-in for the monitoring agent's generated UploadData message: one datum and when it was taken.
package com.welvilio.sdk.proto;

public final class PBSDKTransfer$UploadData {

    private long monitorTime;

    public long getMonitorTime() {
        return monitorTime;
    }
}
