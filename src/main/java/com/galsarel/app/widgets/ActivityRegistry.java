package com.galsarel.app.widgets;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open album screens, so that finishing one flow can close the screens under it.
 */
public class ActivityRegistry {
	private static ActivityRegistry instance = null;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityRegistry getInstance() {
		if (instance == null) {
			instance = new ActivityRegistry();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every registered activity of the given class. */
	public synchronized void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}
}
