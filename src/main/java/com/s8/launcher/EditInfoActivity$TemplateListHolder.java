/*
 * Holds the image and caption views of one template tile, looked up once from the inflated item
 * layout so onBindViewHolder can set them without searching again.
 */
package com.s8.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class EditInfoActivity$TemplateListHolder extends RecyclerView.ViewHolder {
    final EditInfoActivity activity;
    ImageView imageView;
    TextView textView;

    public EditInfoActivity$TemplateListHolder(EditInfoActivity activity, View view) {
        super(view);
        this.activity = activity;
        this.imageView = (ImageView) view.findViewById(com.galaxys9.launcher.R.id.template_item);
        this.textView = (TextView) view.findViewById(com.galaxys9.launcher.R.id.tv_template);
    }
};
