/*
 * One stateless static helper that swaps a view's background drawable and then puts back the
 * padding it read just before.
 */
package com.cyrilia.deportesburgos.utils;

import android.view.View;

public class ViewUtils {

	/**
	 * Sets the background resource keeping the view's padding, which a new background would reset
	 */
	public static void applyBackgroundResource(View view, int resId) {
		// Read before the swap, because afterwards the getters may report the new drawable's
		// padding instead.
		int left = view.getPaddingLeft();
		int top = view.getPaddingTop();
		int right = view.getPaddingRight();
		int bottom = view.getPaddingBottom();
		view.setBackgroundResource(resId);
		view.setPadding(left, top, right, bottom);
	}
}
