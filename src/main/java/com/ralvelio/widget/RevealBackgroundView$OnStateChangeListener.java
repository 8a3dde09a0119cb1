/*
 * Callback that receives the new state each time RevealBackgroundView changes state; the value is
 * one of that view's STATE_ constants.
 */
package com.ralvelio.widget;

public interface RevealBackgroundView$OnStateChangeListener
{
    void onStateChange(final int state);
}
