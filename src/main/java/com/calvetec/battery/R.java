package com.calvetec.battery;

/**
 * The battery tool's resources under the short names its code uses; each points at a
 * calvetec_ resource of the app.
 */
public final class R {
    public static final class layout {
        public static final int a = com.galaxys9.launcher.R.layout.calvetec_a;
        public static final int b = com.galaxys9.launcher.R.layout.calvetec_b;
        public static final int d = com.galaxys9.launcher.R.layout.calvetec_d;
        public static final int n = com.galaxys9.launcher.R.layout.calvetec_n;
        public static final int v = com.galaxys9.launcher.R.layout.calvetec_v;
        public static final int state = com.galaxys9.launcher.R.layout.calvetec_state;
        public static final int mode = com.galaxys9.launcher.R.layout.calvetec_mode;
        public static final int row = com.galaxys9.launcher.R.layout.calvetec_row;
        public static final int dialog = com.galaxys9.launcher.R.layout.calvetec_dialog;
    }

    public static final class id {
        public static final int a = com.galaxys9.launcher.R.id.calvetec_a;
        public static final int b = com.galaxys9.launcher.R.id.calvetec_b;
        public static final int j = com.galaxys9.launcher.R.id.calvetec_j;
        public static final int k = com.galaxys9.launcher.R.id.calvetec_k;
        public static final int m = com.galaxys9.launcher.R.id.calvetec_m;
        public static final int r = com.galaxys9.launcher.R.id.calvetec_r;
        public static final int y = com.galaxys9.launcher.R.id.calvetec_y;
        public static final int C = com.galaxys9.launcher.R.id.calvetec_C;
        public static final int D = com.galaxys9.launcher.R.id.calvetec_D;
        public static final int P = com.galaxys9.launcher.R.id.calvetec_P;
        public static final int S = com.galaxys9.launcher.R.id.calvetec_S;
        public static final int X = com.galaxys9.launcher.R.id.calvetec_X;
        public static final int aE = com.galaxys9.launcher.R.id.calvetec_aE;
        public static final int aF = com.galaxys9.launcher.R.id.calvetec_aF;
        public static final int aI = com.galaxys9.launcher.R.id.calvetec_aI;
        public static final int aR = com.galaxys9.launcher.R.id.calvetec_aR;
        public static final int af = com.galaxys9.launcher.R.id.calvetec_af;
        public static final int ah = com.galaxys9.launcher.R.id.calvetec_ah;
        public static final int icon = com.galaxys9.launcher.R.id.calvetec_icon;
        public static final int name = com.galaxys9.launcher.R.id.calvetec_name;
        public static final int detail = com.galaxys9.launcher.R.id.calvetec_detail;
        public static final int check = com.galaxys9.launcher.R.id.calvetec_check;
        public static final int title = com.galaxys9.launcher.R.id.calvetec_title;
        public static final int message = com.galaxys9.launcher.R.id.calvetec_message;
        public static final int positive = com.galaxys9.launcher.R.id.calvetec_positive;
        public static final int negative = com.galaxys9.launcher.R.id.calvetec_negative;
        public static final int list = com.galaxys9.launcher.R.id.calvetec_list;
        public static final int total = com.galaxys9.launcher.R.id.calvetec_total;
        public static final int remaining = com.galaxys9.launcher.R.id.calvetec_remaining;
        public static final int scanning = com.galaxys9.launcher.R.id.calvetec_scanning;
        public static final int clean = com.galaxys9.launcher.R.id.calvetec_clean;
        public static final int brightness = com.galaxys9.launcher.R.id.calvetec_brightness;
        public static final int timeout = com.galaxys9.launcher.R.id.calvetec_timeout;
        public static final int vibrate = com.galaxys9.launcher.R.id.calvetec_vibrate;
        public static final int wifi = com.galaxys9.launcher.R.id.calvetec_wifi;
        public static final int bluetooth = com.galaxys9.launcher.R.id.calvetec_bluetooth;
        public static final int sync = com.galaxys9.launcher.R.id.calvetec_sync;
        public static final int haptic = com.galaxys9.launcher.R.id.calvetec_haptic;
        public static final int apply = com.galaxys9.launcher.R.id.calvetec_apply;
    }

    public static final class string {
        public static final int b = com.galaxys9.launcher.R.string.calvetec_b;
        public static final int c = com.galaxys9.launcher.R.string.calvetec_c;
        public static final int i = com.galaxys9.launcher.R.string.calvetec_i;
        public static final int l = com.galaxys9.launcher.R.string.calvetec_l;
        public static final int u = com.galaxys9.launcher.R.string.calvetec_u;
        public static final int v = com.galaxys9.launcher.R.string.calvetec_v;
        public static final int w = com.galaxys9.launcher.R.string.calvetec_w;
        public static final int x = com.galaxys9.launcher.R.string.calvetec_x;
        public static final int y = com.galaxys9.launcher.R.string.calvetec_y;
        public static final int Y = com.galaxys9.launcher.R.string.calvetec_Y;
        public static final int ad = com.galaxys9.launcher.R.string.calvetec_ad;
        public static final int aj = com.galaxys9.launcher.R.string.calvetec_aj;
        public static final int write_settings_permission = com.galaxys9.launcher.R.string.calvetec_write_settings_permission;
        public static final int notification_policy_permission = com.galaxys9.launcher.R.string.calvetec_notification_policy_permission;
        public static final int go_to_settings = com.galaxys9.launcher.R.string.calvetec_go_to_settings;
        public static final int minutes = com.galaxys9.launcher.R.string.calvetec_minutes;
        public static final int stop_app = com.galaxys9.launcher.R.string.calvetec_stop_app;
        public static final int stop_all = com.galaxys9.launcher.R.string.calvetec_stop_all;
        public static final int auto = com.galaxys9.launcher.R.string.calvetec_auto;
        public static final int seconds = com.galaxys9.launcher.R.string.calvetec_seconds;
    }

    public static final class array {
        public static final int groups = com.galaxys9.launcher.R.array.calvetec_groups;
    }

    public static final class color {
        public static final int a = com.galaxys9.launcher.R.color.calvetec_a;
        public static final int c = com.galaxys9.launcher.R.color.calvetec_c;
    }

    public static final class dimen {
        public static final int c = com.galaxys9.launcher.R.dimen.calvetec_c;
        public static final int d = com.galaxys9.launcher.R.dimen.calvetec_d;
    }

    public static final class drawable {
        public static final int m = com.galaxys9.launcher.R.drawable.calvetec_m;
    }

    public static final class style {
        public static final int b = com.galaxys9.launcher.R.style.calvetec_b;
    }
}
