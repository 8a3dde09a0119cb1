/*
 * Holds the sunset and sunrise strings for one WeatherData, which it keeps a reference to, and
 * prints them as "|key:value" text.
 */
package com.weather.widget;

public final class Astronomy {

	final WeatherData owner;
	public String sunset;
	public String sunrise;
	
	public Astronomy(WeatherData data) {
		owner = data;
	}
	
	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("|")
			  .append("sunset:")
			  .append(this.sunset)
			  .append("|")
			  .append("sunrise:")
			  .append(this.sunrise);
		
		return buffer.toString();
	}
}
