// Stand-in for the monitoring agent's generated value map of PBSDKData$OrientationType (read by nothing).
package com.welvilio.sdk.proto;

import welvilio.l.aW;

final class PBSDKData$OrientationType$1 implements aW {
}
