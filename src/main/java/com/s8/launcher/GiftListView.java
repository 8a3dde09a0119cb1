package com.s8.launcher;

import android.content.Context;

import com.galaxys9.launcher.R;
import com.s8.launcher.dialog.MaterialDialog;

/**
 * The gift box's list of offers. Offers come from the ad networks, which are stand-ins here with
 * no inventory, so the list tells that there is none at present.
 */
final class GiftListView {
    private GiftListView() {
    }

    static void show(Context context) {
        new MaterialDialog(context).setTitle(R.string.gift_list_title).setMessage(R.string.gift_list_empty)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
