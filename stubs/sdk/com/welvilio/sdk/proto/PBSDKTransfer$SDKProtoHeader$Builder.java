// Stand-in for the monitoring agent's generated request-header builder (carries no fields here).
package com.welvilio.sdk.proto;

public final class PBSDKTransfer$SDKProtoHeader$Builder {
}
