/*
 * Holds one place as a plain mutable record. woeid, region and name are package-visible, and
 * YahooWeatherApi.parsePlace writes them directly. Sort order, description and flags are reached
 * only through the accessors. No field is validated, and each starts as null or 0.
 */
package com.weather.widget;

/**
 * A name, location, and woeid.
 */
public final class Place {

    String woeid = null;
    String region = null;
    String name = null;
	private int sortOrder = 0;
	private String description = null;

	private int flags = 0;

	public final int getFlags() {
		return flags;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final void setSortOrder(int i) {
		this.sortOrder = i;
	}

	public final void setWoeid(String woeid) {
		this.woeid = woeid;
	}

	public final String getDescription() {
		return description;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final String getWoeid() {
		return woeid;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getRegion() {
		return region;
	}

	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		// The fields are joined with no separators, so a null field appears as "null" inside the
		// string.
		return woeid+region+name+sortOrder+description;
	}
}
