/*
 * Holds this app's JPUSH_MESSAGE permission string as a compile-time constant.
 */
package com.platform.cjzx.activity;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.platform.cjzx.activity.permission.JPUSH_MESSAGE";
    }
}
