// Stand-in for the Mobvista SDK's native ad handler (com.mobvista.msdk.out.MvNativeHandler): a view registered for a
// campaign opens the campaign's link on a click.
package com.mobvista.msdk.out;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MvNativeHandler {
    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(campaign.mClickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
