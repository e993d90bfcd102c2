// Stand-in for the Baidu map SDK's Polyline: only its type is used.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
