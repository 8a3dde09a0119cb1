/*
 * After a location fix, stops locating, closes the search view and then the panel if they are
 * shown, and shows the loading state. Posted through runOnUiThread from onLocationReceived.
 */
package com.weather.widget;

final class LocationSuccessRunnable
    implements Runnable
{
    final CityPickerController controller;

    LocationSuccessRunnable(CityPickerController cityPicker)
    {
        super();
        controller = cityPicker;
    }

    public final void run()
    {
        controller.stopLocating();
        if (controller.activity.searchPanel.isSearchShown())
            controller.activity.searchPanel.hideSearch();
        if (controller.activity.searchPanel.isShown())
            controller.activity.searchPanel.hide();
        controller.activity.showLoading();
    }

}
