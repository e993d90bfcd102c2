// Stand-in for the Baidu map SDK's Overlay: something kept on a BaiduMap until removed or cleared.
package com.baidu.mapapi.map;

public class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }
}
