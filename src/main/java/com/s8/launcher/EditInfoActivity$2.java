package com.s8.launcher;

final class EditInfoActivity$2 implements EditInfoActivity$OnItemClickListener {
    final EditInfoActivity activity;
    
    EditInfoActivity$2(EditInfoActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onItemClick(int paramInt) {		   
		// Runs for every position, including ones outside 0-9: any tile tap cancels a pending
		// reset, so OK then sends the edited icon.
		this.activity.isReset = false;
	    // 8 and 9 match the adapter's last two tiles only when mDatas holds ten entries.
	    if(paramInt >= 0 && paramInt <= 7)
	    {
	    	// apply icon template
	    	this.activity.applyTemplate(paramInt);
	    }
	    else  if(paramInt == 8)
	    {
	    	this.activity.showIconPicker();
	    }
	    else
		if(paramInt == 9)
	    {
			this.activity.pickImage();
	    }
	};
};
