// Stand-in for the Facebook Audience Network SDK's ad-choices view (com.facebook.ads.AdChoicesView): the small
// "AdChoices" mark beside a Facebook ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, ad nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(9);
    }
}
