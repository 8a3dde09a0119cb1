/*
 * An activity subclass with no members, adding nothing to Activity.
 */
package com.s8.launcher;

import android.app.Activity;

public class ToggleWeightWatcher extends Activity {
	
}
