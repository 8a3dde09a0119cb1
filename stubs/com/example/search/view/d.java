/* Stand-in for com.example.search.view.d, the obfuscated listener of the ripple-effect library's RippleView. */
package com.example.search.view;

public interface d {
    /** Called when the ripple animation of a tap has ended. */
    void onComplete(RippleView rippleView);
}
