/*
 * Forwards preference changes to LauncherService.updatePrefs with the service, the changed
 * SharedPreferences and the key, ignoring every key outside a fixed list of fourteen.
 */
package com.s8.launcher;

import android.content.SharedPreferences;

final class PrefsChangeListener
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final LauncherService service;

  PrefsChangeListener(LauncherService service)
  {
    this.service = service;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences preferences, String key)
  {
    // Only the keys that affect the handle or the service itself trigger an update
    if (("adjust_handle".equals(key)) || ("animate".equals(key)) || ("auto_hide_handle".equals(key)) || ("drag_handle_color".equals(key)) || ("drag_handle_enable".equals(key)) || ("drag_handle_location_new".equals(key)) || ("drag_handle_opacity".equals(key)) || ("pref_drag_handle_transparent".equals(key)) || ("handle_height_land".equals(key)) || ("handle_height_port".equals(key)) || ("handle_pos_start_relative_land".equals(key)) || ("handle_pos_start_relative_port".equals(key)) || ("show_rambar".equals(key)) || ("start_on_boot".equals(key)))
    {
      // Each equals call is made on the string literal, so a null key matches nothing instead of
      // throwing.
      this.service.updatePrefs(this.service, preferences, key);
    }
  }
}
