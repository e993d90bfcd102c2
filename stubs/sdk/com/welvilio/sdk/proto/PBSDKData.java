// Stand-in for the monitoring agent's generated PBSDKData descriptor holder: it describes the three
// enums kept in the first commit (AccessMode, OrientationType, ActionType, in that order) and nothing else.
package com.welvilio.sdk.proto;

import welvilio.l.FileDesc;

public final class PBSDKData {

    private static final FileDesc descriptor = new FileDesc(3, 2, 2);

    public static FileDesc getDescriptor$319dfb37() {
        return descriptor;
    }
}
