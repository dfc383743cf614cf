/*
 * Raw Comparator that orders Integers from largest to smallest by comparing the second argument
 * with the first; sorting [3, 7, 5] yields [7, 5, 3].
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.Comparator;

class DescIntegerComparator implements Comparator {
	final DoudizhuGameService service;

	DescIntegerComparator(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public int compareDescending(Integer origin, Integer dest) {
		return dest.compareTo(origin);
	}

	public int compare(Object arg0, Object arg1) {
		// Elements that are not Integers throw ClassCastException at these casts.
		return compareDescending((Integer) arg0, (Integer) arg1);
	}
}
