/*
 * Maps section indexes to starting list positions and back, for a list built from consecutive
 * groups of given sizes. The constructor turns the counts into start positions by running sums,
 * and both lookups use those starts. Each lookup returns -1 when out of range.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.util.Log;
import android.widget.SectionIndexer;

import java.util.Arrays;

public class StringSectionIndexer implements SectionIndexer {

	private final String[] sections;
	private final int[] positions;
	private final int totalCount;

	/**
	 * @param sections
	 *            用来呈现的Section对象数组形式
	 * @param counts
	 *            相对于Section的长度信息的索引
	 */
	public StringSectionIndexer(String[] sections, int[] counts) {
		if (sections == null || counts == null)
			throw new NullPointerException();
		if (sections.length != counts.length)
			throw new IllegalArgumentException(
					"The sections and counts arrays must have the same length");
		this.sections = sections;
		// For example, counts {3,0,2} give positions {0,3,3} and a totalCount of 5. Counts must be
		// non-negative so positions stay sorted for the binary search.
		positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			if (sections[i] == null) {
				// The caller's array is cleaned in place, with nulls becoming empty strings and
				// other entries trimmed; getSections returns this same array.
				sections[i] = "";
			}
			else {
				sections[i] = sections[i].trim();
			}
			positions[i] = position;
			position += counts[i];
		}
		for (int i = 0; i < positions.length; i++) {
			Log.i("MySectionIndexer", "mPositions[" + i + "]:" + positions[i]);
		}
		totalCount = position;
	}

	@Override
	public int getPositionForSection(int section) {

		if (section < 0 || section >= sections.length) {
			return -1;
		}
		return positions[section];
	}

	@Override
	public int getSectionForPosition(int position) {

		if (position < 0 || position >= totalCount) {
			return -1;
		}
		int index = Arrays.binarySearch(positions, position);
		// A miss returns -(insertion point)-1, so -index-2 is the last section starting before the
		// position. In {0,3,3}, position 4 gives -4 and then section 2. When empty sections repeat
		// a start, which match wins is unspecified.
		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

}
