package com.galsarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Host part, not app code: Robolectric's TabHost records the tabs but puts no indicator into the TabWidget as the
 * platform does, and the main screen styles each indicator; this adds one per tab (named in robolectric.properties).
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

	@RealObject
	private TabHost tabHost;

	@Implementation
	@Override
	protected void addTab(TabHost.TabSpec spec) {
		super.addTab(spec);
		TextView indicator = new TextView(tabHost.getContext());
		indicator.setText(shadowOf(spec).getIndicatorLabel());
		getTabWidget().addView(indicator);
	}
}
