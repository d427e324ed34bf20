package com.galsarel.app.utils;

import com.galsarel.app.bean.SortModel;

import java.util.Comparator;

/**
 * Orders brand rows by their index letter: the hot row "@" first, "#" last, the rest A to Z.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		}
		if (l1.equals("@") || l2.equals("#")) {
			return -1;
		}
		if (l1.equals("#") || l2.equals("@")) {
			return 1;
		}
		return l1.compareTo(l2);
	}
}
