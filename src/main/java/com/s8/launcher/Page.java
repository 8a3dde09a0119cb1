/*
 * Contract for a page container that reports its child count and can remove all of its child
 * views.
 */
package com.s8.launcher;

interface Page {
	int getPageChildCount();
	void removeAllViewsOnPage();
}
