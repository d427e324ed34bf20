/*
 * A GridView that replaces its height constraint with the largest AT_MOST spec, so it reports the
 * full height of all its rows and can sit inside a scrolling parent.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context paramContext) {
		super(paramContext);
	}

	public MyGridView(Context paramContext, AttributeSet paramAttributeSet,
                      int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public MyGridView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// The incoming height spec is ignored; only the width constraint from the parent is kept.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(paramInt1, expandSpec);
	}


}
