package com.s8.launcher;

final class EditInfoActivity$2 implements EditInfoActivity$OnItemClickListener {
    final EditInfoActivity activity;
    
    EditInfoActivity$2(EditInfoActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onItemClick(int paramInt) {		   
		// Runs for every position, including ones outside 0-9.
		EditInfoActivity.clearTemplateSelection(this.activity);
	    // 8 and 9 match the adapter's last two tiles only when mDatas holds ten entries.
	    if(paramInt >= 0 && paramInt <= 7)
	    {
	    	// apply icon template
	    	EditInfoActivity.applyTemplate(this.activity, paramInt);
	    }
	    else  if(paramInt == 8)
	    {
	    	EditInfoActivity.pickIconPack(this.activity);
	    }
	    else
		if(paramInt == 9)
	    {
			EditInfoActivity.pickIconPicture(this.activity);
	    }
	};
};
