/*
 * Single-method callback interface, invoked with no arguments and returning nothing.
 */
package com.s8.launcher;

interface OnAlarmListener {
	void onAlarm();
}
