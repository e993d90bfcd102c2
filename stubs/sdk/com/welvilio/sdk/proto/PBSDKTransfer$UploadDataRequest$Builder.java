// Stand-in for the monitoring agent's generated UploadDataRequest builder (carries no fields here).
package com.welvilio.sdk.proto;

public final class PBSDKTransfer$UploadDataRequest$Builder {
}
