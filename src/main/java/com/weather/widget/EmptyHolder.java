/*
 * Declares an empty final class that has no fields or methods.
 */
package com.weather.widget;

public final class EmptyHolder {
}
