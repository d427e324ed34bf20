/*
 * Caches the title and section-header views of one indexed row.
 */
package com.galsarel.app.adapter;

import android.widget.TextView;

final class IndexItemHolder {
	TextView titleView;
	TextView catalogView;
}
