/*
 * Activity that initializes the ad SDK, inflates its layout, fires the Util ad, rating and store
 * calls one after another on each creation, and then wires a single image button to open the
 * store.
 */
package com.lorritia.template;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.appsflyer.adx.custom.Util;
import com.appsflyer.adx.sdk.SDK;
import com.galaxys9.launcher.R;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK.init runs before the layout is set and before any Util call below.
        SDK.init(this);
        setContentView(R.layout.template_main);

        Util.xyz_openFullscreenAdActivity(this);
        Util.xyz_openFullscreenAdActivity(this, true);
        Util.rateNow(this);
        Util.rateDialog(this);
        Util.openAppstore(this);

        System.out.println("#Hello World");


        // The id comes from a different R class than the layout, so template_main must contain a
        // view with this id; otherwise findViewById returns null and the listener call below
        // throws.
        ImageView btn = (ImageView) findViewById(com.appsflyer.sdk.v2.R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.openAppstore(getApplicationContext());
            }
        });
    }
}
