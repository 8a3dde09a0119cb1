/*
 * Builds the content provider URI that lists an account's labels, with the account name inserted
 * as a path segment.
 */
package com.s8.launcher.gmail;

import android.net.Uri;

public final class GmailContract {
    public static final class Labels {
        public static Uri getLabelsUri(String accountName) {
            return Uri.parse("content://com.google.android.gm/" + accountName + "/labels");
        }

    }

}
