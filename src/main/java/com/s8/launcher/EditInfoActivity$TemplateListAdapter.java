/*
 * Feeds a RecyclerView with template tiles taken from the activity's mDatas list, where each entry
 * is a drawable resource id. onCreateViewHolder inflates a tile and registers this adapter as its
 * click handler. onBindViewHolder sets the image and caption and tags the view with its position.
 * onClick reads that tag back and forwards it to the listener set through setOnItemClickListener.
 */
package com.s8.launcher;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class EditInfoActivity$TemplateListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private EditInfoActivity$OnItemClickListener mOnItemClickListener = null;
    final EditInfoActivity activity;
    
    EditInfoActivity$TemplateListAdapter(EditInfoActivity activity)
    {
    this.activity = activity;
    }
    
    @Override
    public final int getItemCount()
    {
    return this.activity.mDatas.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
    EditInfoActivity$TemplateListHolder holder = 
    (EditInfoActivity$TemplateListHolder)viewHolder;
    Drawable drawable = this.activity.getResources().getDrawable(
    ((Integer)this.activity.mDatas.get(position)).intValue());
    holder.imageView.setImageDrawable(drawable);
    // Only the last two tiles get a caption; all others hide their label with GONE.
    holder.textView.setVisibility(View.VISIBLE);
    // Labels are reset to VISIBLE first because recycled holders may still be GONE from an earlier
    // bind; with five items, position 4 shows the pic caption and position 3 the pack caption.
    if (position == -1 + this.activity.mDatas.size()) {
    holder.textView.setText(this.activity.getResources().getString(
    com.galaxys9.launcher.R.string.edit_app_icon_pic));
    }
    else if (position == -2 + this.activity.mDatas.size()) {
    holder.textView.setText(this.activity.getResources().getString(
    com.galaxys9.launcher.R.string.edit_app_icon_pack));
    }
    else {
    holder.textView.setVisibility(View.GONE);
    }
    // The tag is the only link between a clicked view and its position in onClick.
    viewHolder.itemView.setTag(Integer.valueOf(position));
    }
    
    @Override
    public final void onClick(View view)
    {
    if (this.mOnItemClickListener != null)
    this.mOnItemClickListener.onItemClick(
    ((Integer)view.getTag()).intValue());
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
    View view = LayoutInflater.from(this.activity)
    .inflate(com.galaxys9.launcher.R.layout.edit_info_template_item, parent, false);
    view.setOnClickListener(this);
    return new EditInfoActivity$TemplateListHolder(activity, view);
    }
    
    public final void setOnItemClickListener(EditInfoActivity$OnItemClickListener listener)
    {
    this.mOnItemClickListener = listener;
    }
};
