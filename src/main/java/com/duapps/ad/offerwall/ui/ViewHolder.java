/*
 * Holds one row's four child views so reused rows skip findViewById.
 */
package com.duapps.ad.offerwall.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView title;
    TextView description;
    TextView button;
}
