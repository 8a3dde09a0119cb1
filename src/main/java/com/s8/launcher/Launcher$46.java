package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

final class Launcher$46 extends AnimatorListenerAdapter {
   final Launcher this$0;
   final ViewGroup val$cl;
   final FolderIcon val$fi;

   Launcher$46(Launcher launcher, ViewGroup group, FolderIcon icon) {
      this$0 = launcher;
      val$cl = group;
      val$fi = icon;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if(val$cl != null) {
         if(val$cl instanceof CellLayout) {
            ((CellLayout)val$cl).clearFolderLeaveBehind();
         } else {
            ViewParent parent = val$cl.getParent();
            ViewParent grandParent = parent.getParent();
            ViewGroup cellLayout = (ViewGroup)grandParent;
            if(cellLayout != null) {
               boolean isCellLayout = cellLayout instanceof CellLayout;
               if(isCellLayout) {
                  ((CellLayout)cellLayout).clearFolderLeaveBehind();
               }
            }
         }

         DragLayer dragLayer = this$0.mDragLayer;
         dragLayer.removeView(this$0.mFolderIconImageView);
         val$fi.setVisibility(View.VISIBLE);
      }
   }
}
