package com.example.charginscreen;

/**
 * The charging screen's resources under the short names its code uses; each points at a
 * charging_ resource of the app.
 */
public final class R {
    public static final class layout {
        public static final int a = com.galaxys9.launcher.R.layout.charging_a;
        public static final int b = com.galaxys9.launcher.R.layout.charging_b;
        public static final int c = com.galaxys9.launcher.R.layout.charging_c;
        public static final int d = com.galaxys9.launcher.R.layout.charging_d;
        public static final int f = com.galaxys9.launcher.R.layout.charging_f;
        public static final int g = com.galaxys9.launcher.R.layout.charging_g;
    }

    public static final class id {
        public static final int b = com.galaxys9.launcher.R.id.charging_b;
        public static final int c = com.galaxys9.launcher.R.id.charging_c;
        public static final int e = com.galaxys9.launcher.R.id.charging_e;
        public static final int f = com.galaxys9.launcher.R.id.charging_f;
        public static final int g = com.galaxys9.launcher.R.id.charging_g;
        public static final int h = com.galaxys9.launcher.R.id.charging_h;
        public static final int i = com.galaxys9.launcher.R.id.charging_i;
        public static final int j = com.galaxys9.launcher.R.id.charging_j;
        public static final int k = com.galaxys9.launcher.R.id.charging_k;
        public static final int l = com.galaxys9.launcher.R.id.charging_l;
        public static final int m = com.galaxys9.launcher.R.id.charging_m;
        public static final int n = com.galaxys9.launcher.R.id.charging_n;
        public static final int o = com.galaxys9.launcher.R.id.charging_o;
        public static final int p = com.galaxys9.launcher.R.id.charging_p;
        public static final int q = com.galaxys9.launcher.R.id.charging_q;
        public static final int s = com.galaxys9.launcher.R.id.charging_s;
        public static final int t = com.galaxys9.launcher.R.id.charging_t;
        public static final int u = com.galaxys9.launcher.R.id.charging_u;
        public static final int v = com.galaxys9.launcher.R.id.charging_v;
        public static final int w = com.galaxys9.launcher.R.id.charging_w;
        public static final int x = com.galaxys9.launcher.R.id.charging_x;
        public static final int y = com.galaxys9.launcher.R.id.charging_y;
        public static final int z = com.galaxys9.launcher.R.id.charging_z;
        public static final int A = com.galaxys9.launcher.R.id.charging_A;
        public static final int B = com.galaxys9.launcher.R.id.charging_B;
        public static final int F = com.galaxys9.launcher.R.id.charging_F;
        public static final int H = com.galaxys9.launcher.R.id.charging_H;
    }

    public static final class color {
        public static final int a = com.galaxys9.launcher.R.color.charging_a;
    }

    public static final class dimen {
        public static final int a = com.galaxys9.launcher.R.dimen.charging_a;
        public static final int b = com.galaxys9.launcher.R.dimen.charging_b;
    }

    public static final class string {
        public static final int a = com.galaxys9.launcher.R.string.charging_a;
    }

    public static final class mipmap {
        public static final int b = com.galaxys9.launcher.R.drawable.charging_mipmap_b;
        public static final int c = com.galaxys9.launcher.R.drawable.charging_mipmap_c;
        public static final int e = com.galaxys9.launcher.R.drawable.charging_mipmap_e;
    }
}
