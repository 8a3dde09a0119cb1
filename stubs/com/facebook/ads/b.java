// Stand-in for the Facebook Audience Network SDK's ad-choices view (obfuscated as com.facebook.ads.b): the small
// "AdChoices" mark beside an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class b extends TextView {
    public b(Context context, ad ad, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(9);
    }
}
