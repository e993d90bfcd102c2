// Stand-in for the Baidu map SDK's MapStatusUpdate: a camera change, which has nothing to move here.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
