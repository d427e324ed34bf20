/*
 * Wraps a string-keyed map in a Serializable holder; serializing succeeds only when the map and
 * each value in it are serializable too.
 */
package com.galsarel.app.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map through a Bundle (putSerializable).
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
