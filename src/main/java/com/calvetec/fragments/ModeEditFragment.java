package com.calvetec.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.calvetec.battery.R;
import com.calvetec.data.EditMode;
import com.calvetec.model.BrightnessLevel;
import com.calvetec.model.Profile;
import com.calvetec.model.ScreenTimeout;
import com.calvetec.util.ProfileManager;
import com.calvetec.util.SystemSettings;

/**
 * Edits a power mode's profile: what was saved for the mode, else the mode's own profile, else
 * the device's current settings. Apply asks for the rights it needs first (write settings, then
 * Do Not Disturb access); with them it saves the profile under the mode's name and applies it.
 */
public final class ModeEditFragment extends Fragment implements View.OnClickListener {
    private EditMode editMode;
    private Spinner brightness;
    private Spinner timeout;
    private CheckBox vibrate;
    private CheckBox wifi;
    private CheckBox bluetooth;
    private CheckBox sync;
    private CheckBox haptic;

    public static ModeEditFragment newInstance(EditMode editMode) {
        ModeEditFragment fragment = new ModeEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("edit_mode", editMode);
        fragment.setArguments(args);
        return fragment;
    }

    private SharedPreferences prefs() {
        String name = editMode != null ? editMode.name : "custom";
        return getActivity().getSharedPreferences("calvetec_mode_" + name, Context.MODE_PRIVATE);
    }

    private Profile initialProfile() {
        Context ctx = getActivity();
        SharedPreferences prefs = prefs();
        if (prefs.contains("screen_timeout")) {
            return new Profile(BrightnessLevel.of(prefs.getInt("screen_brightness", -1)),
                    ScreenTimeout.of(prefs.getLong("screen_timeout", 0)), prefs.getBoolean("is_vibrate", false),
                    prefs.getBoolean("is_wifi_on", false), prefs.getBoolean("is_bluetooth_on", false),
                    prefs.getBoolean("is_sync_on", false), prefs.getBoolean("is_haptic_feedback_on", false));
        }
        if (editMode != null && editMode.profile != null) {
            return editMode.profile;
        }
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BrightnessLevel level = BrightnessLevel.AUTO;
        if (!SystemSettings.isAutoBrightness(ctx)) {
            level = BrightnessLevel.LEVEL_10;
            int percent = SystemSettings.getScreenBrightness(ctx);
            for (BrightnessLevel value : BrightnessLevel.values()) {
                if (value != BrightnessLevel.AUTO && value.getLevel() <= percent) {
                    level = value;
                }
            }
        }
        return new Profile(level, ScreenTimeout.of(SystemSettings.getScreenTimeout(ctx)),
                ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE,
                wifiManager != null && wifiManager.isWifiEnabled(), adapter != null && adapter.isEnabled(),
                ContentResolver.getMasterSyncAutomatically(), SystemSettings.isHapticFeedbackEnabled(ctx));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editMode = (EditMode) getArguments().getSerializable("edit_mode");
        View root = inflater.inflate(R.layout.mode, container, false);
        brightness = (Spinner) root.findViewById(R.id.brightness);
        timeout = (Spinner) root.findViewById(R.id.timeout);
        vibrate = (CheckBox) root.findViewById(R.id.vibrate);
        wifi = (CheckBox) root.findViewById(R.id.wifi);
        bluetooth = (CheckBox) root.findViewById(R.id.bluetooth);
        sync = (CheckBox) root.findViewById(R.id.sync);
        haptic = (CheckBox) root.findViewById(R.id.haptic);
        root.findViewById(R.id.apply).setOnClickListener(this);
        String[] levels = new String[BrightnessLevel.values().length];
        for (BrightnessLevel value : BrightnessLevel.values()) {
            levels[value.ordinal()] = value == BrightnessLevel.AUTO ? getString(R.string.auto) : value.getLevel() + "%";
        }
        String[] timeouts = new String[ScreenTimeout.values().length];
        for (ScreenTimeout value : ScreenTimeout.values()) {
            timeouts[value.ordinal()] = getString(R.string.seconds, (int) (value.getValue() / 1000));
        }
        brightness.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, levels));
        timeout.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, timeouts));
        Profile profile = initialProfile();
        brightness.setSelection(profile.getBrightness().ordinal());
        timeout.setSelection(profile.getTimeout().ordinal());
        vibrate.setChecked(profile.isVibrate());
        wifi.setChecked(profile.isWifiOn());
        bluetooth.setChecked(profile.isBluetoothOn());
        sync.setChecked(profile.isSyncOn());
        haptic.setChecked(profile.isHapticFeedbackOn());
        return root;
    }

    @Override
    public void onClick(View view) {
        if (SystemSettings.requestPermissions(getActivity())) {
            return;
        }
        Profile profile = new Profile(BrightnessLevel.values()[brightness.getSelectedItemPosition()],
                ScreenTimeout.values()[timeout.getSelectedItemPosition()], vibrate.isChecked(), wifi.isChecked(),
                bluetooth.isChecked(), sync.isChecked(), haptic.isChecked());
        ProfileManager.saveProfile(profile, prefs().edit());
        ProfileManager.applyProfile(getActivity(), profile);
        getActivity().finish();
    }
}
