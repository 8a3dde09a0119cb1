package com.android.colorpicker;

/**
 * Interface definition for a callback to be invoked when a color is set in the picker.
 */
public interface OnColorChangedListener
{
	/**
	 * Called upon a change of the selected color
	 *
	 * @param color Defines the selected color
	 */
	public void onColorChanged(int color);
}
