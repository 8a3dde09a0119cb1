/*
 * Record of the current conditions (date, temperature, code, text) for one WeatherData, printed as
 * "|key:value" text inside WeatherData.toString.
 */
package com.weather.widget;

public final class Condition {

	final WeatherData owner;
	public String date;
	public String temp;
	public String code;
	public String text;
	
	public Condition(WeatherData data) {
		owner = data;
		// 48 is the last index of WeatherData's 49-entry icon tables, and both tables fill that
		// slot.
		code = "48";
	}
	
	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("|")
		  .append("date:")
		  .append(this.date)
		  .append("|")                 
		  .append("temp:")           
		  .append(this.temp)    
		  .append("|")                 
		  .append("code:")       
		  .append(this.code)
		  .append("|")
		  .append("text:")
		  .append(this.text);
		
		return buffer.toString();
	}	
}
