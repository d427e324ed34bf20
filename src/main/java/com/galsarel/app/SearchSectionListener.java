/*
 * Index-bar handler that maps the chosen section's first character to a list position through the
 * adapter and scrolls the brand list there.
 */
package com.galsarel.app;

import com.galsarel.app.widgets.ValueSelectListener;

/**
 * 搜索页索引选择监听
 *
 */
class SearchSectionListener implements ValueSelectListener {

    final SearchClientActivity owner;

    SearchSectionListener(SearchClientActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(String section) {
        // Only the first character is used, so section must be non-empty. A result of -1 leaves
        // the list where it is.
        int selectPosition = owner.pageLoader.getPositionForSection(section.charAt(0));
        if (selectPosition != -1) {
            owner.brandListView.setSelection(selectPosition);
        }
    }
}
