/*
 * Holds the pressure, rising, visibility and humidity strings for one WeatherData, and prints them
 * as a "|key:value" chain that WeatherData.toString joins with the other records.
 */
package com.weather.widget;

public final class Atmosphere {

	final WeatherData owner;
	public String pressure;
	public String rising;
	public String visibility;
	public String humidity;
	
	public Atmosphere(WeatherData data) {
		owner = data;
	}
	
	@Override
	public final String toString() {
		// A field that was never set prints as "null", because StringBuffer appends a null
		// reference that way.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("|")
		  .append("pressure:")
		  .append(this.pressure)
		  .append("|")                 
		  .append("rising:")           
		  .append(this.rising)    
		  .append("|")                 
		  .append("visibility:")       
		  .append(this.visibility)
		  .append("|")
		  .append("humidity:")
		  .append(this.humidity);
		
		return buffer.toString();
	}
}
