/*
 * Forwards each click to show2 on the activity's searchPanel, holding only the activity reference
 * that call needs.
 */
package com.weather.widget;

import android.view.View;

final class CityPanelClickListener implements View.OnClickListener
{
    final WidgetWeatherActivity activity;

    CityPanelClickListener(WidgetWeatherActivity weatherActivity)
    {
        super();
        activity = weatherActivity;
    }

    public final void onClick(View view)
    {
        activity.searchPanel.show2();
    }
}
