// Stand-in for the monitoring agent's generated value map of PBSDKData$ActionType (read by nothing).
package com.welvilio.sdk.proto;

import welvilio.l.aW;

final class PBSDKData$ActionType$1 implements aW {
}
