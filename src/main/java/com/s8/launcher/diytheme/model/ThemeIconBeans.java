package com.s8.launcher.diytheme.model;

/** An icon set that the DIY theme screen offers. */
public class ThemeIconBeans {
}
