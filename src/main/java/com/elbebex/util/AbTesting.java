/*
 * Decides whether a device id falls inside a bucket range string. isInRange expands the range into
 * a set of integer buckets, hashBucket maps the id to a bucket from 0 to 99, and whether the set
 * holds that bucket is logged and returned.
 */
package com.elbebex.util;

import android.text.TextUtils;

import com.belvodor.log.Logger;

import java.util.HashSet;
import java.util.Set;

public final class AbTesting {
	
	/**
	 * Range is comma-separated single numbers or a-b spans in either order, e.g. "1-5, 10" gives
	 * {1,2,3,4,5,10} and "9-3" gives 3 through 9; parts with non-digit characters are skipped, and
	 * any exception, including a null or empty range, returns false.
	 */
	public static boolean isInRange(final String range, final String dhid) {
		try {
			final String data = range.trim();

			Set<Integer> allBucket = new HashSet<Integer>();

			final String[] parts = data.split(",");
			for (String p : parts) {
				final String[] iters = p.split("-");
				if (iters.length <= 0) {
					continue;
				}

				boolean isAllNum = true;
				for (String i : iters) {
					final String tmp = i.trim();
					if (!TextUtils.isDigitsOnly(tmp)) {
						isAllNum = false;
					}
				}
				if (!isAllNum) {
					continue;
				}

				if (iters.length == 1 || (iters.length == 2 && TextUtils.isEmpty(iters[0].trim()))) {
					final String tmp = p.trim();
					allBucket.add(Integer.parseInt(tmp));
				} else if (iters.length == 2 && !TextUtils.isEmpty(iters[0].trim()) && !TextUtils.isEmpty(iters[1].trim())) {
					final int first = Integer.parseInt(iters[0].trim());
					final int last = Integer.parseInt(iters[1].trim());
					final int start = Math.min(first, last);
					final int end = Math.max(first, last);
					for (int i = start; i <= end; i++) {
						allBucket.add(i);
					}
				}
			}

			final int value = hashBucket(dhid);
			boolean isInRange = allBucket.contains(value);

			Logger.log("ABTesting: range = " + range + ", dhid = " + dhid + ", value = " + value + ", enabled = " + isInRange);

			return isInRange;
		} catch (Exception e) {
			return false;
		}
	}

	private static int hashBucket(String dhid) {
		if (TextUtils.isEmpty(dhid)) {
			// A null or empty id always lands in bucket 0.
			return 0;
		}

		// Only the last six characters count, so the hex value stays at most 0xffffff and fits in
		// an int.
		if (dhid.length() > 6) {
			dhid = dhid.substring(dhid.length() - 6);
		}
		dhid = dhid.toLowerCase();

		char[] data = dhid.toCharArray();
		for (int i = 0; i < data.length; i++) {
			// Letters g to p shift down to 0 to 9, q to v shift to a to f, and any other character
			// becomes e, so the string always parses as hex.
			if ((data[i] >= '0' && data[i] <= '9') || (data[i] >= 'a' && data[i] <= 'f')) {
				continue;
			} else if (data[i] >= 'g' && data[i] <= 'p') {
				data[i] -= ('g' - '0');
			} else if (data[i] >= 'q' && data[i] <= 'v') {
				data[i] -= 16;
			} else {
				data[i] = 'e';
			}
		}
		// e.g. "abc123" parses to 0xabc123 = 11256099, and 11256099 % 100 = 99.
		return Integer.valueOf(new String(data), 16) % 100;
	}

}
