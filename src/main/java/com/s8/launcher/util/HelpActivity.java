package com.s8.launcher.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.galaxys9.launcher.R;

/** Shows the terms of use (extra switch_webview_select 206) or the privacy policy (205) from the app's own HTML
 *  assets; the extra show_or_hide_title 101 keeps the title bar, any other value hides it. */
public class HelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean terms = intent.getIntExtra("switch_webview_select", 206) != 205;
        setTitle(terms ? R.string.help_terms_title : R.string.help_privacy_title);
        if (intent.getIntExtra("show_or_hide_title", 101) != 101) {
            getSupportActionBar().hide();
        }
        WebView web = new WebView(this);
        setContentView(web);
        web.loadUrl("file:///android_asset/help/" + (terms ? "terms.html" : "privacy.html"));
    }
}
