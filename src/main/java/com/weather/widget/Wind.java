/*
 * Wind chill, direction and speed strings for one WeatherData. toString prints them as
 * "|speed:...|direction:...|chill:...", which is the reverse of the field order.
 */
package com.weather.widget;

public final class Wind {
	
	final WeatherData owner;
	public String chill;
	public String direction;
	public String speed;
	
	public Wind(WeatherData data) {
		owner = data;
	}
	
	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("|")
			  .append("speed:")
			  .append(this.speed)
			  .append("|")                 
			  .append("direction:")            
			  .append(this.direction)
			  .append("|")                 
			  .append("chill:")              
			  .append(this.chill);
		
		return buffer.toString();
	}
}
