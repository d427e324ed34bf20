package com.galsarel.app.jsbridge;

import com.galsarel.app.model.GoodsInfo;

import java.util.Comparator;

public class IndexComparator implements Comparator {

	public int compareEntries(GoodsInfo bread1, GoodsInfo bread2) {

		if (bread1.getText2().equals(bread2.getText2())) {
			return 0;
		} else if (bread1.getText2().equals("@") || bread2.getText2().equals("#")) {
			return -1;
		} else if (bread1.getText2().equals("#") || bread2.getText2().equals("@")) {
			return 1;
		} else {
			return bread1.getText2().compareTo(bread2.getText2());
		}
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareEntries((GoodsInfo) arg0, (GoodsInfo) arg1);
	}

}
