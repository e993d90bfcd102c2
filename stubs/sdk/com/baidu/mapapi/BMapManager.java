// Stand-in for the Baidu map SDK's BMapManager: an empty handle; init() does nothing.
package com.baidu.mapapi;

public class BMapManager {

    public static void init() {
    }
}
