/*
 * Gathers one weather report: units, wind, astronomy, atmosphere, the current condition, a single
 * Forecast field and a list of forecast days. Each child record is built with a reference back to
 * this object. The constructor creates every child, and each getter rebuilds its child only if the
 * field is null. Two static tables, each built on its first call, map condition codes 0 to 48 to
 * day and night drawables. toString joins the children's pipe-delimited text.
 */
package com.weather.widget;

import java.util.ArrayList;
import java.util.List;

public final class WeatherData {

	private Units units;
	private Wind wind;
	private Astronomy astronomy;
	private Atmosphere atmosphere;
	private Forecast forecast;
	private Condition condition;
	private List<Forecast> forecasts;
	/**
	 * Static, so once built the tables are shared by every instance.
	 */
	private static int[] nightIcons;
	private static int[] dayIcons;
	
	public WeatherData() {
		units 		= new Units(this);
		wind 		= new Wind(this);
		astronomy 	= new Astronomy(this);
		atmosphere 	= new Atmosphere(this);
		forecast 	= new Forecast(this);
		condition 	= new Condition(this);
		forecasts 	= new ArrayList<Forecast>();
	}
	
	public static int[] getDayIcons() {
		if (dayIcons == null) {
			// The 49 slots cover codes 0 to 48. Every index in that range is assigned below, so no
			// slot keeps the default 0. Several codes share one drawable; for example, 31 and 34
			// both use v.
			dayIcons = new int[49];
			
			dayIcons[15] = R.drawable.u;
			dayIcons[31] = R.drawable.v;
			dayIcons[34] = R.drawable.v;
			dayIcons[26] = R.drawable.w;
			dayIcons[25] = R.drawable.x;
			dayIcons[9] = R.drawable.y;
			dayIcons[20] = R.drawable.z;
			dayIcons[19] = R.drawable.z;
			dayIcons[17] = R.drawable.A;
			dayIcons[41] = R.drawable.B;
			dayIcons[43] = R.drawable.B;
			dayIcons[13] = R.drawable.C;
			dayIcons[14] = R.drawable.C;
			dayIcons[16] = R.drawable.C;
			dayIcons[42] = R.drawable.C;
			dayIcons[46] = R.drawable.C;
			// Literals such as 05 are octal in Java but equal their decimal value below 8. 08 and
			// 09 would not compile, so 8 and 9 are written without the zero.
			dayIcons[05] = R.drawable.D;
			dayIcons[06] = R.drawable.D;
			dayIcons[07] = R.drawable.D;
			dayIcons[8] = R.drawable.D;
			dayIcons[10] = R.drawable.D;
			dayIcons[18] = R.drawable.D;
			dayIcons[35] = R.drawable.D;
			dayIcons[27] = R.drawable.E;
			dayIcons[29] = R.drawable.E;
			dayIcons[48] = R.drawable.F;
			dayIcons[33] = R.drawable.H;
			dayIcons[28] = R.drawable.G;
			dayIcons[30] = R.drawable.G;
			dayIcons[44] = R.drawable.G;
			dayIcons[40] = R.drawable.I;
			dayIcons[37] = R.drawable.J;
			dayIcons[38] = R.drawable.J;
			dayIcons[39] = R.drawable.J;
			dayIcons[47] = R.drawable.J;
			dayIcons[11] = R.drawable.K;
			dayIcons[12] = R.drawable.K;
			dayIcons[21] = R.drawable.L;
			dayIcons[22] = R.drawable.L;
			dayIcons[32] = R.drawable.M;
			dayIcons[36] = R.drawable.M;
			dayIcons[00] = R.drawable.N;
			dayIcons[01] = R.drawable.N;
			dayIcons[03] = R.drawable.N;
			dayIcons[04] = R.drawable.N;
			dayIcons[45] = R.drawable.N;
			dayIcons[02] = R.drawable.O;
			dayIcons[23] = R.drawable.O;
			dayIcons[24] = R.drawable.O;
		}
		
		// Returns the shared array itself, so a caller's writes change every later lookup.
		return dayIcons;
	}
	
	public static int[] getNightIcons() {
		if (nightIcons == null) {
			nightIcons = new int[49];
			
			// Uses the same 49 indices as the day table, but groups them differently. Here 13
			// shares a drawable with 15, and 21 and 22 share one with 19 and 20.
			nightIcons[15] = R.drawable.a;
			nightIcons[31] = R.drawable.r;
			nightIcons[34] = R.drawable.b;
			nightIcons[26] = R.drawable.d;
			nightIcons[25] = R.drawable.e;
			nightIcons[9] = R.drawable.f;
			nightIcons[20] = R.drawable.g;
			nightIcons[19] = R.drawable.g;
			nightIcons[17] = R.drawable.h;
			nightIcons[41] = R.drawable.i;
			nightIcons[43] = R.drawable.i;
			nightIcons[13] = R.drawable.a;
			nightIcons[14] = R.drawable.q;
			nightIcons[16] = R.drawable.q;
			nightIcons[42] = R.drawable.q;
			nightIcons[46] = R.drawable.q;
			nightIcons[05] = R.drawable.q;
			nightIcons[06] = R.drawable.q;
			nightIcons[07] = R.drawable.q;
			nightIcons[8] = R.drawable.q;
			nightIcons[10] = R.drawable.q;
			nightIcons[18] = R.drawable.q;
			nightIcons[35] = R.drawable.q;
			nightIcons[27] = R.drawable.j;
			nightIcons[29] = R.drawable.m;
			nightIcons[48] = R.drawable.k;
			nightIcons[33] = R.drawable.c;
			nightIcons[28] = R.drawable.l;
			nightIcons[30] = R.drawable.l;
			nightIcons[44] = R.drawable.l;
			nightIcons[40] = R.drawable.n;
			nightIcons[37] = R.drawable.o;
			nightIcons[38] = R.drawable.o;
			nightIcons[39] = R.drawable.o;
			nightIcons[47] = R.drawable.o;
			nightIcons[11] = R.drawable.p;
			nightIcons[12] = R.drawable.p;
			nightIcons[21] = R.drawable.g;
			nightIcons[22] = R.drawable.g;
			nightIcons[32] = R.drawable.r;
			nightIcons[36] = R.drawable.r;
			nightIcons[00] = R.drawable.s;
			nightIcons[01] = R.drawable.s;
			nightIcons[03] = R.drawable.s;
			nightIcons[04] = R.drawable.s;
			nightIcons[45] = R.drawable.s;
			nightIcons[02] = R.drawable.t;
			nightIcons[23] = R.drawable.t;
			nightIcons[24] = R.drawable.t;
		}
		
		return nightIcons;
	}
	
	/**
	 * Adds through getForecasts, so the list is created first if the field is null.
	 */
	public final void addForecast(Forecast forecast) {
		getForecasts().add(forecast);
	}
	
	/**
	 * Each getter follows the same pattern: it returns the existing child or creates one bound to
	 * this object.
	 */
	public final Units getUnits() {
		if (this.units == null) {
			this.units = new Units(this);			
		}
		return this.units;
	}
	
	public final Wind getWind() {
		if (this.wind == null) {
			this.wind = new Wind(this);			
		}
		return this.wind;
	}

	public final Astronomy getAstronomy() {
		if (this.astronomy == null) {
			this.astronomy = new Astronomy(this);			
		}
		return this.astronomy;
	}

	public final Atmosphere getAtmosphere() {
		if (this.atmosphere == null) {
			this.atmosphere = new Atmosphere(this);			
		}
		return this.atmosphere;
	}

	public final Condition getCondition() {
		if (this.condition == null) {
			this.condition = new Condition(this);			
		}
		return this.condition;
	}

	public final List<Forecast> getForecasts() {
		if (this.forecasts == null) {
			this.forecasts = new ArrayList<Forecast>();			
		}
		return this.forecasts;
	}
	
	/**
	 * Reads the fields directly rather than through the getters, so it depends on the constructor
	 * having set them. The list prints as "[...]" with its entries separated by ", ".
	 */
	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append(units.toString())
			  .append(wind.toString())
			  .append(astronomy.toString())
			  .append(atmosphere.toString())
			  .append(condition.toString())
			  .append(forecasts.toString());
		
		return buffer.toString();
	}
}
