/*
 * Unit labels for speed, pressure, distance and temperature, tied to one WeatherData.
 * WeatherData.toString prints this record first, in the form
 * "|speed:...|pressure:...|distance:...|temperature:...".
 */
package com.weather.widget;

public final class Units {

	final WeatherData owner;
	public String speed;
	public String pressure;
	public String distance;
	public String temperature;
	
	public Units(WeatherData data) {
		owner = data;
	}
	
	@Override
	public final String toString() {
		// A field that was never set prints as "null".
		final StringBuffer buffer = new StringBuffer();
		buffer.append("|")
			  .append("speed:")
			  .append(this.speed)
			  .append("|")                 
			  .append("pressure:")            
			  .append(this.pressure)
			  .append("|")                 
			  .append("distance:")              
			  .append(this.distance)
			  .append("|")                 
			  .append("temperature:")              
			  .append(this.temperature);
		
		return buffer.toString();
	}	
}
