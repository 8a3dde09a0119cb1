/*
 * Handles the three-stage toast cycle on the thread that created it: message 1 shows the view, 2
 * starts hiding it, and 3 removes it from the window. The animation listeners post stages 2 and 3.
 */
package com.s8.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

final class ToastHandler extends Handler {
    final CleanToastView toastView;

    ToastHandler(CleanToastView view) {
        super();
        this.toastView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
        case 1:
            this.toastView.show();
            break;
        case 2:
            this.toastView.hide();
            break;
        case 3:
            CleanToastView.removeFromWindow(this.toastView);
        }

    }
}
