package com.s8.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galaxys9.launcher.R;

/**
 * Dialog with a title, a message, a content frame and two buttons; the setters chain. A button
 * whose listener is null just dismisses.
 */
public class MaterialDialog {
    private final Dialog dialog;
    private final View root;

    public MaterialDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(context).inflate(R.layout.material_dialog, null);
        dialog.setContentView(root);
    }

    private TextView text(int id, CharSequence value) {
        TextView view = (TextView) root.findViewById(id);
        view.setText(value);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    public MaterialDialog setTitle(CharSequence title) {
        text(R.id.material_dialog_title, title);
        return this;
    }

    public MaterialDialog setTitle(int titleId) {
        return setTitle(dialog.getContext().getText(titleId));
    }

    public MaterialDialog setMessage(int messageId) {
        text(R.id.material_dialog_message, dialog.getContext().getText(messageId));
        return this;
    }

    public MaterialDialog setView(View view) {
        ViewGroup content = (ViewGroup) root.findViewById(R.id.material_dialog_content);
        content.removeAllViews();
        content.addView(view);
        return this;
    }

    public void setContentView(View view) {
        setView(view);
    }

    private MaterialDialog button(int id, int textId, View.OnClickListener listener) {
        Button button = (Button) text(id, dialog.getContext().getText(textId));
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        return this;
    }

    public MaterialDialog setPositiveButton(int textId, View.OnClickListener listener) {
        return button(R.id.material_dialog_positive, textId, listener);
    }

    public MaterialDialog setNegativeButton(int textId, View.OnClickListener listener) {
        return button(R.id.material_dialog_negative, textId, listener);
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setCancel(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
