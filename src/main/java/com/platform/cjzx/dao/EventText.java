/*
 * Holds an event type with an optional numeric code and text; each constructor sets the type, and
 * the fields it skips keep 0 or null.
 */
package com.platform.cjzx.dao;

public class EventText {
	public int eventType; // 事件类型
	public int eventCode;
	public String str; // 文本信息

	public EventText(int eventType, int eventCode) { 
		this.eventType = eventType;
		this.eventCode = eventCode; 
	}

	public EventText(int eventType, String str) {
		this.eventType = eventType;
		this.str = str;
	}
	public EventText(int eventType, int eventCode, String str) {
		this.eventType = eventType;
		this.eventCode = eventCode;
		this.str = str;
	}
}
