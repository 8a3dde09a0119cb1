/*
 * Callback interface with a single no-argument method, onStateChanged, for state-change
 * notifications.
 */
package com.galtanix.views;

public interface ChargingCallback {
	public void onStateChanged();
}
