package com.s8.launcher;

import android.widget.CompoundButton;

final class EditInfoActivity$3 implements CompoundButton.OnCheckedChangeListener {

    final EditInfoActivity activity;
    
    EditInfoActivity$3(EditInfoActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, 
                                       boolean paramBoolean) {
    	// Only records the switch state in the field; no other action is taken on toggle.
    	this.activity.isApplyInDrawer = paramBoolean;
    }
};
