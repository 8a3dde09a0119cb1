package com.s8.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Callback that refuses every action mode; nothing here handles or changes menu items.
 */
final class EditInfoActivity$5 implements ActionMode.Callback {
    final EditInfoActivity activity;
    
    EditInfoActivity$5(EditInfoActivity activity) {
       	this.activity = activity;
    }
    
    @Override
    public final boolean onActionItemClicked(ActionMode paramActionMode, 
                                             MenuItem paramMenuItem)
    {
      return false;
    }
    
    @Override
    public final boolean onCreateActionMode(ActionMode paramActionMode, 
                                            Menu paramMenu)
    {
      // Returning false makes the framework abort the action mode, so no action bar is shown.
      return false;
    }
    
    @Override
    public final void onDestroyActionMode(ActionMode paramActionMode)
    {
    };
    
    @Override
    public final boolean onPrepareActionMode(ActionMode paramActionMode, 
                                             Menu paramMenu)
    {
      return false;
    }
};
