/*
 * Empty interface whose instances SlideView stores as its image click listener.
 */
package com.galsarel.app.widgets;

public interface ImageClickListener {
}
