package com.s8.ad;

import android.os.Bundle;

import com.duapps.ad.offerwall.ui.GamesFragment;

/** The picks' games page: the offer wall's games tab, as the picks' second page. */
public class GameLoader extends GamesFragment {
    /** The offer wall placement of the picks. */
    static final int PLACEMENT_ID = 1;

    public GameLoader() {
        Bundle arguments = new Bundle();
        arguments.putInt("pid", PLACEMENT_ID);
        arguments.putInt("pos", 1);
        setArguments(arguments);
    }
}
