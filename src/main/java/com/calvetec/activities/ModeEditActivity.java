/*
 * Opens an editor for one EditMode. Callers build the launch Intent with createIntent, which
 * stores the mode as a Serializable extra. onCreate reads it back under the same key and passes it
 * to ModeEditFragment.newInstance, shown in R.id.X. The activity also styles the toolbar and
 * system bars, treats the up arrow as back, and reports resume and pause to ActionLogger.
 */
package com.calvetec.activities;

import android.content.Context;
import android.content.Intent;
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
import com.calvetec.data.EditMode;
import com.calvetec.fragments.ModeEditFragment;
import com.calvetec.util.SystemUtils;

public class ModeEditActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView titleView;
    FragmentManager fragmentManager;
    private EditMode editMode;

    /**
     * The extra key written here must be the same string onCreate reads; changing one without the
     * other leaves editMode null there.
     */
    public static Intent createIntent(Context context, EditMode editMode) {
        Intent intent = new Intent(context, ModeEditActivity.class);
        intent.putExtra("com.calvetec.battery.extra_edit_mode", editMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        toolbar = (Toolbar) findViewById(R.id.aE);
        titleView = (TextView) findViewById(R.id.aF);
        titleView.setText(getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        SystemUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c));
        // setNavigationBarColor is only available from API 21, so earlier releases skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.a));
        }
        editMode = (EditMode) getIntent().getSerializableExtra("com.calvetec.battery.extra_edit_mode");
        fragmentManager = getSupportFragmentManager();
        // replace leaves a single ModeEditFragment in R.id.X even when onCreate runs again after
        // the activity is recreated.
        fragmentManager.beginTransaction().replace(R.id.X, ModeEditFragment.newInstance(editMode)).commit();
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
        ActionLogger.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogger.onPause(this);
    }

}
