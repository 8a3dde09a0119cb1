package com.s8.launcher;

import android.view.View;
import android.widget.Advanceable;

final class Launcher$39$1 implements Runnable {
    final Launcher$39 handler;
    final View view;

    Launcher$39$1(Launcher$39 handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public final void run() {
        ((Advanceable) view).advance();
    }
}
