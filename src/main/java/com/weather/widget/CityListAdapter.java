/*
 * Backs the city result list with the controller's own cities list, read on every call, so
 * whatever the controller assigns shows after notifyDataSetChanged. Rows show name and region and
 * send taps back to the controller.
 */
package com.weather.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class CityListAdapter extends BaseAdapter
{
	final CityPickerController controller;

    public CityListAdapter(CityPickerController cityPicker)
    {
        super();
        controller = cityPicker;
        // Guarantees a non-null list, which the controller's clearSearch relies on when it clears
        // cities without a null check.
        if (controller.cities == null)
            controller.cities = new ArrayList<>(1);
    }

    public final int getCount()
    {
        return controller.cities.size();
    }

    public final Object getItem(int i)
    {
        return controller.cities.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup parent)
    {
        if (view == null)
            view = LayoutInflater.from(controller.getContext()).inflate(R.layout.city_search_item, parent, false);
        Place place = controller.cities.get(i);
        TextView cityText = (TextView)view.findViewById(R.id.tv_city);
        cityText.setText((new StringBuilder()).append(place.getName()).append(",").append(place.getRegion()).toString());
        // The tag holds the row's Place so the controller's onClick can tell which city was
        // tapped.
        cityText.setTag(place);
        cityText.setOnClickListener(controller);
        return view;
    }
}
