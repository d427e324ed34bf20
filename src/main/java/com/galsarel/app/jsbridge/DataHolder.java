/*
 * Serializable bean that pairs a map with a Handler; both fields stay null until their setters
 * run.
 */
package com.galsarel.app.jsbridge;

import android.os.Handler;

import java.io.Serializable;
import java.util.Map;

public class DataHolder implements Serializable{

	private Map map;
	private Handler handler;
	public Map getMap() {
		return map;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public void setMap(Map map) {
		this.map = map;
	}
	public Handler getHandler() {
		return handler;
	}
}
