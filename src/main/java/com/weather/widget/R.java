package com.weather.widget;

/**
 * The package's short resource names, pointing at the app's resources of the same name with the
 * prefix weather_.
 */
public final class R {
    public static final class drawable {
        public static final int a = com.galaxys9.launcher.R.drawable.weather_a;
        public static final int b = com.galaxys9.launcher.R.drawable.weather_b;
        public static final int c = com.galaxys9.launcher.R.drawable.weather_c;
        public static final int d = com.galaxys9.launcher.R.drawable.weather_d;
        public static final int e = com.galaxys9.launcher.R.drawable.weather_e;
        public static final int f = com.galaxys9.launcher.R.drawable.weather_f;
        public static final int g = com.galaxys9.launcher.R.drawable.weather_g;
        public static final int h = com.galaxys9.launcher.R.drawable.weather_h;
        public static final int i = com.galaxys9.launcher.R.drawable.weather_i;
        public static final int j = com.galaxys9.launcher.R.drawable.weather_j;
        public static final int k = com.galaxys9.launcher.R.drawable.weather_k;
        public static final int l = com.galaxys9.launcher.R.drawable.weather_l;
        public static final int m = com.galaxys9.launcher.R.drawable.weather_m;
        public static final int n = com.galaxys9.launcher.R.drawable.weather_n;
        public static final int o = com.galaxys9.launcher.R.drawable.weather_o;
        public static final int p = com.galaxys9.launcher.R.drawable.weather_p;
        public static final int q = com.galaxys9.launcher.R.drawable.weather_q;
        public static final int r = com.galaxys9.launcher.R.drawable.weather_r;
        public static final int s = com.galaxys9.launcher.R.drawable.weather_s;
        public static final int t = com.galaxys9.launcher.R.drawable.weather_t;
        public static final int u = com.galaxys9.launcher.R.drawable.weather_u;
        public static final int v = com.galaxys9.launcher.R.drawable.weather_v;
        public static final int w = com.galaxys9.launcher.R.drawable.weather_w;
        public static final int x = com.galaxys9.launcher.R.drawable.weather_x;
        public static final int y = com.galaxys9.launcher.R.drawable.weather_y;
        public static final int z = com.galaxys9.launcher.R.drawable.weather_z;
        public static final int A = com.galaxys9.launcher.R.drawable.weather_A;
        public static final int B = com.galaxys9.launcher.R.drawable.weather_B;
        public static final int C = com.galaxys9.launcher.R.drawable.weather_C;
        public static final int D = com.galaxys9.launcher.R.drawable.weather_D;
        public static final int E = com.galaxys9.launcher.R.drawable.weather_E;
        public static final int F = com.galaxys9.launcher.R.drawable.weather_F;
        public static final int G = com.galaxys9.launcher.R.drawable.weather_G;
        public static final int H = com.galaxys9.launcher.R.drawable.weather_H;
        public static final int I = com.galaxys9.launcher.R.drawable.weather_I;
        public static final int J = com.galaxys9.launcher.R.drawable.weather_J;
        public static final int K = com.galaxys9.launcher.R.drawable.weather_K;
        public static final int L = com.galaxys9.launcher.R.drawable.weather_L;
        public static final int M = com.galaxys9.launcher.R.drawable.weather_M;
        public static final int N = com.galaxys9.launcher.R.drawable.weather_N;
        public static final int O = com.galaxys9.launcher.R.drawable.weather_O;
    }
    public static final class id {
        public static final int a = com.galaxys9.launcher.R.id.weather_a;
        public static final int b = com.galaxys9.launcher.R.id.weather_b;
        public static final int c = com.galaxys9.launcher.R.id.weather_c;
        public static final int j = com.galaxys9.launcher.R.id.weather_j;
        public static final int k = com.galaxys9.launcher.R.id.weather_k;
        public static final int n = com.galaxys9.launcher.R.id.weather_n;
        public static final int o = com.galaxys9.launcher.R.id.weather_o;
        public static final int p = com.galaxys9.launcher.R.id.weather_p;
        public static final int q = com.galaxys9.launcher.R.id.weather_q;
        public static final int r = com.galaxys9.launcher.R.id.weather_r;
        public static final int s = com.galaxys9.launcher.R.id.weather_s;
        public static final int t = com.galaxys9.launcher.R.id.weather_t;
        public static final int u = com.galaxys9.launcher.R.id.weather_u;
        public static final int v = com.galaxys9.launcher.R.id.weather_v;
        public static final int w = com.galaxys9.launcher.R.id.weather_w;
        public static final int z = com.galaxys9.launcher.R.id.weather_z;
        public static final int A = com.galaxys9.launcher.R.id.weather_A;
        public static final int B = com.galaxys9.launcher.R.id.weather_B;
        public static final int R = com.galaxys9.launcher.R.id.weather_R;
        public static final int T = com.galaxys9.launcher.R.id.weather_T;
        public static final int panel = com.galaxys9.launcher.R.id.weather_panel;
        public static final int close_panel = com.galaxys9.launcher.R.id.weather_close_panel;
        public static final int celsius = com.galaxys9.launcher.R.id.weather_celsius;
        public static final int et_city = com.galaxys9.launcher.R.id.weather_et_city;
        public static final int open_search_panel = com.galaxys9.launcher.R.id.weather_open_search_panel;
        public static final int search_panel = com.galaxys9.launcher.R.id.weather_search_panel;
        public static final int cancel_search = com.galaxys9.launcher.R.id.weather_cancel_search;
        public static final int et_search = com.galaxys9.launcher.R.id.weather_et_search;
        public static final int clear_search = com.galaxys9.launcher.R.id.weather_clear_search;
        public static final int search_results = com.galaxys9.launcher.R.id.weather_search_results;
        public static final int auto = com.galaxys9.launcher.R.id.weather_auto;
        public static final int locating = com.galaxys9.launcher.R.id.weather_locating;
        public static final int progress_bar = com.galaxys9.launcher.R.id.weather_progress_bar;
        public static final int tv_city = com.galaxys9.launcher.R.id.weather_tv_city;
        public static final int clock_time = com.galaxys9.launcher.R.id.weather_clock_time;
        public static final int clock_date = com.galaxys9.launcher.R.id.weather_clock_date;
        public static final int clock_weather = com.galaxys9.launcher.R.id.weather_clock_weather;
        public static final int icon = com.galaxys9.launcher.R.id.weather_icon;
        public static final int temp = com.galaxys9.launcher.R.id.weather_temp;
        public static final int place = com.galaxys9.launcher.R.id.weather_place;
    }
    public static final class layout {
        public static final int d = com.galaxys9.launcher.R.layout.weather_d;
        public static final int city_search_item = com.galaxys9.launcher.R.layout.weather_city_search_item;
        public static final int clock = com.galaxys9.launcher.R.layout.weather_clock;
        public static final int widget = com.galaxys9.launcher.R.layout.weather_widget;
    }
    public static final class anim {
        public static final int a = com.galaxys9.launcher.R.anim.weather_a;
        public static final int baidu_loading_anim = com.galaxys9.launcher.R.anim.weather_baidu_loading_anim;
    }
    public static final class styleable {
        public static final int[] m = com.galaxys9.launcher.R.styleable.weather_m;
        public static final int n = com.galaxys9.launcher.R.styleable.weather_m_weather_n;
        public static final int o = com.galaxys9.launcher.R.styleable.weather_m_weather_o;
        public static final int p = com.galaxys9.launcher.R.styleable.weather_m_weather_p;
    }
}
