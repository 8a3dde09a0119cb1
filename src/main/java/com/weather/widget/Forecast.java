/*
 * Record of one forecast day (date, day, code, text, high, low) owned by a WeatherData.
 * WeatherData.addForecast collects these records in its list, and the list's toString prints each
 * one as "|key:value" text.
 */
package com.weather.widget;

public final class Forecast {

	final WeatherData owner;
	public String date;
	public String low;
	public String high;
	public String code;
	public String text;
	public String day;
	
	public Forecast(WeatherData data) {
		owner = data;
		// The same "48" default as Condition, the last slot of both icon tables.
		code = "48";
		// The high starts one above the low.
		high = "2";
		low = "1";
	}
	
	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("|")
		  .append("date:")
		  .append(this.date)
		  .append("|")                 
		  .append("code:")           
		  .append(this.code)    
		  .append("|")                 
		  .append("text:")       
		  .append(this.text)
		  .append("|")
		  .append("high:")
		  .append(this.high)
		  .append("|")
		  .append("low:")
		  .append(this.low)
	  	  .append("|")
	  	  .append("day:")
	  	  .append(this.day);
		
		return buffer.toString();
	}
}
