package com.calvetec.data;

import com.calvetec.model.Profile;

import java.io.Serializable;

/**
 * A power mode to edit: its name keys where its profile is saved, and its profile is what the
 * editor starts from when nothing is saved yet.
 */
public final class EditMode implements Serializable {
    public final String name;
    public final Profile profile;

    public EditMode(String name, Profile profile) {
        this.name = name;
        this.profile = profile;
    }
}
