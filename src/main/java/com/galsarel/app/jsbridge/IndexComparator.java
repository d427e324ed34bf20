/*
 * Orders GoodsInfo entries by their text2 string: equal strings tie, "@" sorts before every other
 * value, "#" after every other value, and all other strings follow String.compareTo.
 */
package com.galsarel.app.jsbridge;

import com.galsarel.app.model.GoodsInfo;

import java.util.Comparator;

public class IndexComparator implements Comparator {

	public int compareEntries(GoodsInfo first, GoodsInfo second) {

		if (first.getText2().equals(second.getText2())) {
			return 0;
		} else if (first.getText2().equals("@") || second.getText2().equals("#")) {
			return -1;
		} else if (first.getText2().equals("#") || second.getText2().equals("@")) {
			return 1;
		} else {
			return first.getText2().compareTo(second.getText2());
		}
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareEntries((GoodsInfo) arg0, (GoodsInfo) arg1);
	}

}
