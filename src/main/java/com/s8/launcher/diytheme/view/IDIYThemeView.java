/*
 * Declares the three setters through which a view is handed whole lists to show: wallpaper
 * entries, theme icon entries and decoration entries.
 */
package com.s8.launcher.diytheme.view;

import com.s8.launcher.diytheme.model.DecorateBean;
import com.s8.launcher.diytheme.model.ThemeIconBeans;
import com.s8.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

public interface IDIYThemeView {
    void setWallpaperData(List<WallpaperDataBeans> wallpaperDataBeans);
    void setThemeIconData(List<ThemeIconBeans> themeIconBeans);
    void setDecorateData(List<DecorateBean>decorateBeans);
}
