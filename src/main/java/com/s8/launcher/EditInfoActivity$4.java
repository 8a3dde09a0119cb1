package com.s8.launcher;

import android.widget.CompoundButton;

final class EditInfoActivity$4 implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;
    
    EditInfoActivity$4(EditInfoActivity activity) {       
    	this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, 
                                       boolean paramBoolean) {
        // Unlike the other switch listener, this one acts immediately by handing each new state to
        // setAddIconBase.
        this.activity.setAddIconBase(paramBoolean);
    }            
}
