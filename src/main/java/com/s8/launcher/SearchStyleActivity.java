/*
 * Runs a settings screen where the user picks the search bar's background shape, logo and color,
 * and sees a live preview of the choice. The shared state is mShape (0 to 5), mLogo (0 to 6) and
 * mColor. Radio-group callbacks and the color picker change this state and then redraw the preview
 * through setPreviewLogo and setPreSearchBg. Shapes 3 and 4 show a date block painted by
 * mGDrawable, shape 5 shows tinted icons with no background, and shapes 0 to 2 are painted by
 * mSearchDrawable. The values are read from SettingData in onCreate and written back in onPause.
 */
package com.s8.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ui.SwatchDrawable;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.SearchDrawable;
import com.s8.launcher.setting.data.SettingData;

import java.util.Calendar;

public class SearchStyleActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Only one of the three preview containers, mPreSearchLayout, mPreGLayout or mPreNoBgLayout,
     * is visible at a time; onCheckedChanged switches them by shape.
     */
    private RelativeLayout mPreSearchLayout;
    private FrameLayout mPreGLayout;
    private RelativeLayout mPreNoBgLayout;
    private Context mContext;
    private ImageView mPreNoBgLogo, mPreNoBgVoice, mPreNoBgBox;
    /**
     * mShape is a background index from 0 to 5, with 3 to 5 named by the constants below. mLogo
     * indexes both mLogoIds and mVoiceIds.
     */
    private int mShape, mLogo;

    int mColor;
    /**
     * Two separate SearchDrawable instances exist, so the plain-shape preview and the date-block
     * preview each keep their own shape, color and logo state.
     */
    private SearchDrawable mSearchDrawable;
    private SearchDrawable mGDrawable;
    private TextView mPreDay, mPreYear;

    private RadioGroup mBgGroup, mLogoGroup;

    private FrameLayout mBgColorLayout;
    ImageView mBgColorIcon;
    private ImageView mPreViewLogo, mPreViewVoice;
    private int[] mLogoIds, mVoiceIds;
    private final int BG_FLAT_G = 3;
    private final int BG_ROUND_G = 4;
    private final int BG_NO_BG = 5;
    private ImageView mPreGLogo, mPreViewBg;
    private FrameLayout mPreGColor;
    /**
     * Taken from mPreGColor itself in onCreate, then resized in place and set back in
     * setPreviewLogo.
     */
    private FrameLayout.LayoutParams mRectGParams;


    // Crops the top strip of the current wallpaper to use as the preview background.
    private Bitmap getBitmap() {
        Bitmap bg = null;
        WallpaperManager wpm = WallpaperManager.getInstance(this);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // The cast below requires the wallpaper drawable to be a BitmapDrawable.
        Drawable d = wpm == null ? null : wpm.getDrawable();
        if (d == null) {
            return null;

        } else {
            Bitmap bmp = ((BitmapDrawable) d).getBitmap();
            if (bmp == null) {
                return null;
            }
            int wallpaperwidth = 0;
            int wallpaperheight = 0;

            // The crop is capped by both the screen and the wallpaper. For example, a 1440px-wide
            // screen with a 1080px-wide wallpaper gives a crop 1080px wide.
            if (metrics.widthPixels <= bmp.getWidth()) {
                wallpaperwidth = metrics.widthPixels;
            } else {
                wallpaperwidth = bmp.getWidth();
            }

            // The height is 120dp converted to pixels unless the wallpaper is shorter. If the
            // converted value is 360px and the wallpaper is 300px tall, the crop is 300px.
            if (Utilities.pxFromDp(120, metrics) > bmp.getHeight()) {
                wallpaperheight = bmp.getHeight();

            } else {
                wallpaperheight = Utilities.pxFromDp(120, metrics);
            }

            // createBitmap throws on zero sizes and fails on recycled bitmaps, so both are
            // screened out and bg stays null, which makes onCreate use a flat color.
            if (!bmp.isRecycled() && wallpaperwidth > 0
                    && wallpaperheight > 0) {
                bg = Bitmap.createBitmap(bmp, 0, 0, wallpaperwidth,
                        wallpaperheight);

            }

            // Releases the wallpaper that getDrawable loaded. Any exception is swallowed so the
            // crop made above is still returned.
            try {
                wpm.forgetLoadedWallpaper();

            } catch (Exception e) {
            }
            return bg;
        }
    }

    /**
     * Converts a typed-array resource into plain resource ids. An entry that is not a resource
     * gives 0, and the array is recycled before returning.
     */
    private int[] getIds(int key) {
        TypedArray array_ids = this.getResources().obtainTypedArray(key);
        int count = array_ids.length();
        int[] ids = new int[count];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array_ids.getResourceId(i, 0);
        }
        array_ids.recycle();
        return ids;
    }

    /**
     * Logos 0, 2 and 4 are left alone. For the others it picks the array logo, or for logo 6
     * outside the date-block shapes the small search logo, plus the matching voice icon, and tints
     * both light grey.
     */
    private void resetDrawable() {
        Drawable logo = null;

        if (mLogo != 0 && mLogo != 2 && mLogo != 4) {
            if (mLogo == 6) {
                if (mShape == BG_FLAT_G || mShape == BG_ROUND_G) {
                    logo = ContextCompat
                            .getDrawable(mContext, mLogoIds[mLogo]);

                } else {
                    logo = ContextCompat.getDrawable(mContext,
                            R.drawable.search_logo_small);
                }

            } else {
                logo = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
            }

            Drawable voice = ContextCompat.getDrawable(mContext,
                    mVoiceIds[mLogo]);

            logo = tintDrawable(logo, 0xFFBDBDBD);
            voice = tintDrawable(voice, 0xFFBDBDBD);
        }
    }

    private void setDate() {
        // Calendar.MONTH is zero-based and DAY_OF_WEEK runs from 1 for Sunday. After the +1 on
        // month, both are used as value minus one, so the arrays must start at January and Sunday
        // and hold 12 and 7 entries.
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int week = mCalendar.get(Calendar.DAY_OF_WEEK);

        String date, yearMonthStr;

        // The flat date block uses the full weekday and month arrays. Every other shape uses the
        // short arrays and a different format order.
        if (mShape == BG_FLAT_G) {
            String[] weeks = getResources().getStringArray(R.array.weeks);
            String[] months = getResources().getStringArray(R.array.months);
            date = String
                    .format(getResources().getString(R.string.month_and_day),
                            months[month - 1], day);
            yearMonthStr = String.format(
                    getResources().getString(R.string.week_and_year),
                    weeks[week - 1], year);

        } else {
            String[] first_weeks = getResources().getStringArray(
                    R.array.first_weeks);
            String[] short_months = getResources().getStringArray(
                    R.array.short_months);
            date = String.format(
                    getResources().getString(R.string.week_and_day),
                    first_weeks[week - 1], day);
            yearMonthStr = String.format(
                    getResources().getString(R.string.year_and_month), year,
                    short_months[month - 1]);
        }

        mPreDay.setText(date);
        mPreYear.setText(yearMonthStr);
    }

    /**
     * Logos 0, 2 and 4, the radio options with "color" in their ids, keep their own colors over
     * the colored box drawable. All other logos, and their voice icon and box, are tinted with
     * mColor.
     */
    private void setPreNobg(int logo) {
        Drawable mPreNoBgLogoDrawable = null;
        Drawable mPreNoBgVoiceDrawable = null;
        Drawable mPreNoBgBoxDrawable = null;

        mPreNoBgLogoDrawable = ContextCompat.getDrawable(mContext,
                mLogoIds[logo]);

        mPreNoBgVoiceDrawable = ContextCompat.getDrawable(mContext,
                mVoiceIds[logo]);

        if (logo == 0 || logo == 2 || logo == 4) {
            mPreNoBgBoxDrawable = ContextCompat.getDrawable(mContext,
                    R.drawable.search_no_bg_color_box);
            mPreNoBgLogo.setBackgroundDrawable(mPreNoBgLogoDrawable);
            mPreNoBgVoice.setBackgroundDrawable(mPreNoBgVoiceDrawable);
            mPreNoBgBox.setBackgroundDrawable(mPreNoBgBoxDrawable);

        } else {
            mPreNoBgBoxDrawable = ContextCompat.getDrawable(mContext,
                    R.drawable.search_no_bg_box);

            mPreNoBgLogoDrawable = tintDrawable(mPreNoBgLogoDrawable, mColor);
            mPreNoBgLogo.setBackgroundDrawable(mPreNoBgLogoDrawable);

            mPreNoBgVoiceDrawable = tintDrawable(mPreNoBgVoiceDrawable, mColor);
            mPreNoBgVoice.setBackgroundDrawable(mPreNoBgVoiceDrawable);

            mPreNoBgBoxDrawable = tintDrawable(mPreNoBgBoxDrawable, mColor);
            mPreNoBgBox.setBackgroundDrawable(mPreNoBgBoxDrawable);
        }
    }

    /**
     * Redraws only the background that belongs to the current shape. Callers must set mShape,
     * mColor and mLogo first.
     */
    final void setPreSearchBg() {
        // The date block's text depends on the shape, so it is refreshed whenever this background
        // is.
        if (mShape == BG_FLAT_G || mShape == BG_ROUND_G) {
            mGDrawable.upDate(mShape, mColor);
            mPreGColor.setBackgroundDrawable(mGDrawable);

            setDate();

        } else if (mShape == BG_NO_BG) {
            setPreNobg(mLogo);

        } else {
            mSearchDrawable.upDate(mShape, mColor);
            mPreSearchLayout.setBackgroundDrawable(mSearchDrawable);
        }
    }

    private void setPreviewLogo(int index) {
        // An index at or past the end of mLogoIds is ignored, and mLogo stays as it was.
        if (index >= mLogoIds.length) {
            return;

        } else {
            mLogo = index;
        }

        // In the flat date block, logos 2 to 5 get a 100dp-wide color area and the others get
        // 80dp, with the height fixed at 50dp. setLayoutParams is needed for the resized params to
        // take effect.
        if (mShape == BG_FLAT_G) {
            if (mLogo < 2 || mLogo > 5) {
                mRectGParams.width = Utilities.pxFromDp(80, getResources()
                        .getDisplayMetrics());

            } else {
                mRectGParams.width = Utilities.pxFromDp(100, getResources()
                        .getDisplayMetrics());
            }

            mRectGParams.height = Utilities.pxFromDp(50, getResources()
                    .getDisplayMetrics());
            mPreGColor.setLayoutParams(mRectGParams);

            resetDrawable();

            mGDrawable.setLogo(mLogo);

        } else if (mShape == BG_ROUND_G) {
            mRectGParams.height = Utilities.pxFromDp(50, getResources()
                    .getDisplayMetrics());
            mRectGParams.width = Utilities.pxFromDp(80, getResources()
                    .getDisplayMetrics());
            mPreGColor.setLayoutParams(mRectGParams);

            resetDrawable();
            if (mLogo >= 2 && mLogo <= 5) {
                mGDrawable.setScaleLogo(mLogo);

            } else {
                mGDrawable.setLogo(mLogo);
            }

        } else if (mShape == BG_NO_BG) {
            setPreNobg(mLogo);
        } else {
            resetDrawable();

            // For plain shapes, logo 6 shows the small search logo instead of its array entry. The
            // voice icon always comes from mVoiceIds.
            if (mLogo == 6) {
                mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(
                        mContext, R.drawable.search_logo_small));
            } else {
                mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(
                        mContext, mLogoIds[mLogo]));
            }
            mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(
                    mContext, mVoiceIds[mLogo]));
        }
    }

    /**
     * DrawableCompat.wrap can return a different object, so callers must use the returned drawable
     * for the tint to show.
     */
    private static Drawable tintDrawable(Drawable d, int color) {
        d = DrawableCompat.wrap(d);
        DrawableCompat.setTint(d, color);
        return d;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this one callback, so it branches on which group fired.
        switch (group.getId()) {
            case R.id.search_bg_group:
                switch (checkedId) {
                    case R.id.search_rectangle_bg:
                        mShape = 0;
                        break;
                    case R.id.search_round_bg:
                        mShape = 1;
                        break;
                    case R.id.search_rectangular_box_bg:
                        mShape = 2;
                        break;
                    case R.id.search_rectangle_g_bg:
                        mShape = BG_FLAT_G;
                        break;
                    case R.id.search_round_g_bg:
                        mShape = BG_ROUND_G;
                        break;
                    case R.id.search_no_bg:
                        mShape = BG_NO_BG;
                        break;
                    // An unknown button id leaves mShape unchanged, and the preview is still
                    // refreshed with the old value.
                    default:
                        break;
                }

                // Shapes 3 and 4 share the date-block container, shape 5 uses the no-background
                // container, and everything else uses the plain container.
                if (mShape == BG_FLAT_G || mShape == BG_ROUND_G) {
                    mPreNoBgLayout.setVisibility(View.GONE);
                    mPreSearchLayout.setVisibility(View.GONE);
                    mPreGLayout.setVisibility(View.VISIBLE);

                } else if (mShape == BG_NO_BG) {
                    mPreSearchLayout.setVisibility(View.GONE);
                    mPreGLayout.setVisibility(View.GONE);
                    mPreNoBgLayout.setVisibility(View.VISIBLE);
                } else {
                    mPreSearchLayout.setVisibility(View.VISIBLE);
                    mPreGLayout.setVisibility(View.GONE);
                    mPreNoBgLayout.setVisibility(View.GONE);
                }

                // The logo step runs first because it sizes the date-block color area and sets its
                // logo before the background is redrawn for the new shape.
                setPreviewLogo(mLogo);
                setPreSearchBg();
                break;
            case R.id.search_logo_group:
                switch (checkedId) {
                    case R.id.search_color_g_logo:
                        mLogo = 0;
                        break;
                    case R.id.search_g_logo:
                        mLogo = 1;
                        break;
                    case R.id.search_color_google_logo:
                        mLogo = 2;
                        break;
                    case R.id.search_google_logo:
                        mLogo = 3;
                        break;
                    case R.id.search_color_italic_google_logo:
                        mLogo = 4;
                        break;
                    case R.id.search_italic_google_logo:
                        mLogo = 5;
                        break;
                    case R.id.search_logo:
                        mLogo = 6;
                        break;
                }

                // A logo change only needs setPreviewLogo, which for shape 5 also redraws the
                // tinted icons.
                setPreviewLogo(mLogo);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_bg_color_content:
                // The picker is keyed to the search bar color preference and starts from the
                // stored color.
                final ColorPickerPreference cPicker = new ColorPickerPreference(
                        this);
                cPicker.setKey("pref_search_bar_color");
                cPicker.b(false);
                cPicker.a(true);
                cPicker.a(SettingData.getSearchBarColor(this));
                cPicker.a();
                cPicker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        // Any color accepted in the picker immediately updates mColor, the swatch
                        // and the preview. Returning true accepts the change.
                        mColor = (Integer) newValue;

                        mBgColorIcon.setImageDrawable(new SwatchDrawable(
                                getResources(), mColor));

                        setPreSearchBg();

                        return true;
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night theme is applied before setContentView so the inflated views use it.
        if (SettingData.getNightModeEnable(this)) {
            this.setTheme(R.style.SettingNightTheme);
        }
        setContentView(R.layout.search_bar_style);

        mContext = this;

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setTitle(getResources().getString(
                    R.string.pref_searchbar_style));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        mPreSearchLayout = (RelativeLayout) findViewById(R.id.preview_search);
        mPreViewBg = (ImageView) findViewById(R.id.preview_bg);
        // The preview sits over the top strip of the wallpaper. If no crop can be made, the
        // primary settings color is used instead.
        Bitmap bitmap = getBitmap();
        if (null != bitmap) {
            mPreViewBg.setImageBitmap(bitmap);
        } else {
            mPreViewBg.setImageDrawable(new ColorDrawable(ContextCompat
                    .getColor(this, R.color.setting_primary_color)));
        }
        mPreViewLogo = (ImageView) findViewById(R.id.search_icon);
        mPreViewVoice = (ImageView) findViewById(R.id.search_voice);

        mPreGLayout = (FrameLayout) findViewById(R.id.preview_search_g);
        mPreGLogo = (ImageView) findViewById(R.id.preview_g_logo);
        mPreGColor = (FrameLayout) findViewById(R.id.preview_g_color);
        mPreDay = (TextView) findViewById(R.id.preview_day);
        mPreYear = (TextView) findViewById(R.id.preview_year);

        mPreNoBgLayout = (RelativeLayout) findViewById(R.id.preview_no_bg);
        mPreNoBgLogo = (ImageView) findViewById(R.id.preview_no_bg_logo);
        mPreNoBgVoice = (ImageView) findViewById(R.id.preview_no_bg_voice);
        mPreNoBgBox = (ImageView) findViewById(R.id.preview_no_bg_box);

        mBgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
        // Both group listeners are set before the check() calls below, so those calls run
        // onCheckedChanged and build the first preview.
        mBgGroup.setOnCheckedChangeListener(this);

        mBgColorLayout = (FrameLayout) findViewById(R.id.search_bg_color_content);
        mBgColorLayout.setOnClickListener(this);

        mBgColorIcon = (ImageView) findViewById(R.id.search_bg_color);

        mLogoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
        mLogoGroup.setOnCheckedChangeListener(this);

        mRectGParams = (FrameLayout.LayoutParams) mPreGColor.getLayoutParams();

        // The id arrays and both drawables must exist before the check() calls, because the
        // listener they trigger reads them.
        mLogoIds = getIds(R.array.pref_search_logo);
        mVoiceIds = getIds(R.array.pref_mic_logo);

        mShape = SettingData.getSearchBarBg(this);
        mColor = SettingData.getSearchBarColor(this);
        mLogo = SettingData.getSearchBarLogo(this);

        mSearchDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        mGDrawable = new SearchDrawable(this, mShape, mColor, mLogo);

        switch (mLogo) {
            case 0:
                mLogoGroup.check(R.id.search_color_g_logo);
                break;
            case 1:
                mLogoGroup.check(R.id.search_g_logo);
                break;
            case 2:
                mLogoGroup.check(R.id.search_color_google_logo);
                break;
            case 3:
                mLogoGroup.check(R.id.search_google_logo);
                break;
            case 4:
                mLogoGroup.check(R.id.search_color_italic_google_logo);
                break;
            case 5:
                mLogoGroup.check(R.id.search_italic_google_logo);
                break;
            case 6:
                mLogoGroup.check(R.id.search_logo);
                break;
            default:
                // A stored logo outside 0 to 6 does not match any logo button.
                mLogoGroup.check(0);
                break;
        }

        switch (mShape) {
            case 0:
                mBgGroup.check(R.id.search_rectangle_bg);
                break;
            case 1:
                mBgGroup.check(R.id.search_round_bg);
                break;
            case 2:
                mBgGroup.check(R.id.search_rectangular_box_bg);
                break;
            case BG_FLAT_G:
                mBgGroup.check(R.id.search_rectangle_g_bg);
                break;
            case BG_ROUND_G:
                mBgGroup.check(R.id.search_round_g_bg);
                break;
            case BG_NO_BG:
                mBgGroup.check(R.id.search_no_bg);
                break;
            default:
                mBgGroup.check(0);
                break;
        }

        // These explicit calls draw the preview even when check() fires no callback, for example
        // when the stored value matches no button.
        mBgColorIcon.setImageDrawable(new SwatchDrawable(getResources(), mColor));

        setPreviewLogo(mLogo);
        setPreSearchBg();
        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes the screen. onPause has already saved the choices by then.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Whatever is selected when the screen loses focus is saved, since the screen has no
        // separate confirm step.
        SettingData.setSearchBarBg(this, mShape);
        SettingData.setSearchBarColor(this, mColor);
        SettingData.setSearchBarLogo(this, mLogo);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
