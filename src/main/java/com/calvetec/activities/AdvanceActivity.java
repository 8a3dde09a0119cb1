/*
 * Hosts AdvancedFragment in container R.id.a under a toolbar titled with the activity title. It
 * tints the status bar and, on API 21 and later, the navigation bar, and the toolbar's up arrow
 * returns through onBackPressed.
 */
package com.calvetec.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.fragments.AdvancedFragment;
import com.calvetec.util.SystemUtils;

public class AdvanceActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView titleView;
    FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b);
        toolbar = (Toolbar) findViewById(R.id.aE);
        titleView = (TextView) findViewById(R.id.aF);
        titleView.setText(getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        SystemUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c));
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default navigation bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.a));
        }
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.a, new AdvancedFragment()).commit();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back like the system back key; the item still reaches super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
