// Stand-in for the monitoring agent's generated value map of PBSDKData$AccessMode (read by nothing).
package com.welvilio.sdk.proto;

import welvilio.l.aW;

final class PBSDKData$AccessMode$1 implements aW {
}
