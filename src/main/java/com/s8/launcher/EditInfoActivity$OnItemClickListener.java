/*
 * Callback that receives the adapter position of a tapped template tile.
 */
package com.s8.launcher;

interface EditInfoActivity$OnItemClickListener {
  void onItemClick(int position);
}
