package com.s8.widget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galaxys9.launcher.R;

/**
 * The photo frame widget's screen, as far as the edit mode uses it: it is started with the frame's id, and its
 * button sends ACTION_CREATE_RAHMEN_WIDGET with that id, which puts the frame on the desktop.
 */
public class SelectRahmenActivity extends Activity {
    static final String EXTRA_WIDGET_ID = "appWidgetId";
    static final String EXTRA_IS_EDIT = "extra_is_edit";

    /** isEdit: the frame is on the desktop already and is changed, rather than a new one. */
    public static void start(Context context, int widgetId, boolean isEdit) {
        context.startActivity(new Intent(context, SelectRahmenActivity.class).putExtra(EXTRA_WIDGET_ID, widgetId)
                .putExtra(EXTRA_IS_EDIT, isEdit).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_widget_select);
        ((TextView) findViewById(R.id.kk_widget_select_title)).setText(R.string.kk_widget_frame);
        findViewById(R.id.kk_widget_select_ok).setOnClickListener(v -> {
            sendBroadcast(new Intent(RahmenConstants.ACTION_CREATE_RAHMEN_WIDGET).setPackage(getPackageName())
                    .putExtra(EXTRA_WIDGET_ID, getIntent().getIntExtra(EXTRA_WIDGET_ID, -1)));
            finish();
        });
    }
}
