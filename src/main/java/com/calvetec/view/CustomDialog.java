package com.calvetec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvetec.battery.R;

/**
 * A plain dialog with a title, a message and two text buttons whose listeners the caller sets.
 */
public class CustomDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final TextView positive;
    private final TextView negative;

    public CustomDialog(Context context) {
        super(context, R.style.b);
        setContentView(R.layout.dialog);
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        positive = (TextView) findViewById(R.id.positive);
        negative = (TextView) findViewById(R.id.negative);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setNegativeText(String text) {
        negative.setText(text);
    }

    public View getPositiveButton() {
        return positive;
    }

    public View getNegativeButton() {
        return negative;
    }
}
