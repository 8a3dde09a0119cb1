package com.launcher.theme;

/** Told of a theme event: here, the icon theme (a ThemeIcon) that the user chose in the ThemeIconPicker. */
public interface ThemeEventCallback {
    void event(Object object);
}
