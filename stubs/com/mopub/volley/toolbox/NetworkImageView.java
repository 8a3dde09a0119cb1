// Stands in for the com.mopub.volley core (MoPub's copy of Volley): an ImageView fed by the loader.
package com.mopub.volley.toolbox;

import android.content.Context;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {
    /** default image resource, 0 for none */
    int b;
    /** error image resource, 0 for none */
    int c;

    public NetworkImageView(Context context) {
        super(context);
    }
}
