/*
 * Declares one callback that receives the Place a user picked.
 */
package com.weather.widget;

public interface CityCallback
{
    void onCityChosen(Place place);
}
