// Stand-in for the DU ad SDK's click progress callback (com.duapps.ad.DuClickCallback): before and after a click is handled.
package com.duapps.ad;

public interface DuClickCallback {
    void onPreClick();

    void onFinish();
}
