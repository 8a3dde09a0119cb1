package com.s8.launcher.diytheme.model;

/** A decoration that the DIY theme screen offers. */
public class DecorateBean {
}
