/*
 * Shows AppState in container R.id.X under a toolbar with its own navigation icon. It paints the
 * background view R.id.m, the status bar and, from API 21, the navigation bar with one fixed
 * color. The up arrow acts as back, and each resume and pause is reported to ActionLogger.
 */
package com.calvetec.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.report.log.ActionLogger;
import com.calvetec.battery.R;
import com.calvetec.fragments.AppState;
import com.calvetec.util.SystemUtils;

public class CleanJunkActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView titleView;
    FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a);
        findViewById(R.id.m).setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00a8ff")));
        toolbar = (Toolbar) findViewById(R.id.aE);
        titleView = (TextView) findViewById(R.id.aF);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.m));
        titleView.setText(getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        SystemUtils.setStatusBarColor(this, Color.parseColor("#00a8ff"));
        // Window.setNavigationBarColor first appears in API 21, so older releases skip this step
        // and keep their default navigation bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#00a8ff"));
        }
        fragmentManager = getSupportFragmentManager();
        // replace swaps out a fragment restored into R.id.X, so only one AppState stays there.
        fragmentManager.beginTransaction().replace(R.id.X, new AppState()).commit();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each ActionLogger.onResume here is matched by the ActionLogger.onPause call in onPause,
        // so the logger always receives the two events in pairs.
        ActionLogger.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogger.onPause(this);
    }

}
