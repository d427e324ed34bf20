/*
 * Abstract base that holds the animated view. The end listeners read its package-private field
 * directly.
 */
package com.galsarel.app.animation;

import android.view.View;

public abstract class ViewAnimation {
	View view;

}
