package com.s8.launcher;

/** A view that takes part in the switch between the workspace and the app drawer. */
public interface LauncherTransitionable {
    void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher launcher, boolean animated);

    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace);
}
