// Stand-in for the monitoring agent's generated ConfigRequest builder (carries no fields here).
package com.welvilio.sdk.proto;

public final class PBSDKTransfer$ConfigRequest$Builder {
}
