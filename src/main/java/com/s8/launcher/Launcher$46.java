/*
 * Finishes closing a folder icon when the animation ends. It clears the folder leave-behind on the
 * owning CellLayout, removes the folder icon image view from the drag layer and makes the real
 * icon visible again. A null layout skips all of this.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

final class Launcher$46 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final ViewGroup layout;
   final FolderIcon folderIcon;

   Launcher$46(Launcher launcher, ViewGroup group, FolderIcon icon) {
      this.launcher = launcher;
      layout = group;
      folderIcon = icon;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if(layout != null) {
         if(layout instanceof CellLayout) {
            ((CellLayout)layout).clearFolderLeaveBehind();
         } else {
            // When the layout is not itself a CellLayout, its grandparent is checked instead. If
            // that is not a CellLayout either, no leave-behind is cleared.
            ViewParent parent = layout.getParent();
            ViewParent grandParent = parent.getParent();
            ViewGroup cellLayout = (ViewGroup)grandParent;
            if(cellLayout != null) {
               boolean isCellLayout = cellLayout instanceof CellLayout;
               if(isCellLayout) {
                  ((CellLayout)cellLayout).clearFolderLeaveBehind();
               }
            }
         }

         DragLayer dragLayer = launcher.mDragLayer;
         dragLayer.removeView(launcher.mFolderIconImageView);
         folderIcon.setVisibility(View.VISIBLE);
      }
   }
}
