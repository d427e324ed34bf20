package com.galsarel.app.callbacks;

/**
 * Switches the tab of a screen with tabbed pages, e.g. from goods to details.
 */
public interface TabSwitchListener {
	void selectTab(int position);

	/** Switches only to the tabs the screen allows to be chosen this way. */
	void selectTabIfValid(int position);
}
