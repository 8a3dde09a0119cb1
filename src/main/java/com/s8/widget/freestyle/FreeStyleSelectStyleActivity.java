package com.s8.widget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galaxys9.launcher.R;

/**
 * The free style widget's screen, as far as the edit mode uses it: it is started with the widget's id, and its
 * button sends ACTION_FREE_STYLE_WIDGET_CREATE with that id, which puts the widget on the desktop.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    public static final String ACTION_FREE_STYLE_WIDGET_CREATE = "com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    static final String EXTRA_WIDGET_ID = "appWidgetId";
    static final String EXTRA_IS_EDIT = "extra_is_edit";

    /** isEdit: the widget is on the desktop already and gets another style, rather than a new one. */
    public static void start(Context context, int widgetId, boolean isEdit) {
        context.startActivity(new Intent(context, FreeStyleSelectStyleActivity.class)
                .putExtra(EXTRA_WIDGET_ID, widgetId).putExtra(EXTRA_IS_EDIT, isEdit)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_widget_select);
        ((TextView) findViewById(R.id.kk_widget_select_title)).setText(R.string.kk_widget_free_style);
        findViewById(R.id.kk_widget_select_ok).setOnClickListener(v -> {
            sendBroadcast(new Intent(ACTION_FREE_STYLE_WIDGET_CREATE).setPackage(getPackageName())
                    .putExtra(EXTRA_WIDGET_ID, getIntent().getIntExtra(EXTRA_WIDGET_ID, -1)));
            finish();
        });
    }
}
