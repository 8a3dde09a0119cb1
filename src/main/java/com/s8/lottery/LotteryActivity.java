package com.s8.lottery;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.ak;
import com.a.a.bh;
import com.galaxys9.launcher.R;
import com.image.loader.ImageLoadCallback;
import com.s8.ad.FacebookAdRecommendView;
import com.s8.ad.LotteryAdManager;
import com.s8.launcher.theme.store.beans.ThemeDataBeans;
import com.s8.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.ArrayList;
import java.util.Random;

/**
 * The lottery: a wheel of the themes and wallpapers that can be won. A tap on the spin button draws a prize and
 * spins the wheel onto it (LotteryHost); the result shows the prize over a blur of its picture, with a button that
 * opens it in the store; a while after the result closes, the button invites the next spin again.
 */
public class LotteryActivity extends Activity {
    /** One turn of the wheel, in degrees; a spin runs several before it lands. */
    private static final float TURN = 360f;
    private static final int TURNS = 3;

    final Handler handler = new Handler();
    /** Starts the spin button's idle pulse again once the result has been closed a while. */
    final Runnable delayedRunnable = this::startIdleAnimation;
    ArrayList<ThemeDataBeans> themeList = new ArrayList<>();
    ArrayList<WallpaperDataBeans> wallpaperList = new ArrayList<>();
    /** The prize of the current spin: a theme or a wallpaper, by its index; -1 for none. */
    int themeIndex = -1;
    int wallpaperIndex = -1;
    boolean themeSelected;
    boolean wallpaperSelected;
    /** The wheel's rotation where the spin stops: whole turns, then the prize's sector under the pointer. */
    float spinEndValue;
    ValueAnimator spinAnimator;
    Animator idleAnimator;
    boolean spinning;
    /** The prize's picture is in; the spin stops at its next turn. */
    boolean imageLoaded;
    /** The spin button, which pulses while idle and is pressed before a spin. */
    View scaleView;
    View wheel;
    Dialog dialog;
    ImageView previewImage;
    View blurView;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery);
        themeList = ThemeDataBeans.load(this);
        wallpaperList = WallpaperDataBeans.load(this);
        wheel = findViewById(R.id.lottery_wheel);
        scaleView = findViewById(R.id.lottery_spin);
        scaleView.setOnClickListener(new LotteryHost(this));
        spinAnimator = ValueAnimator.ofFloat(0f, 0f);
        spinAnimator.addUpdateListener(animation -> wheel.setRotation((Float) animation.getAnimatedValue()));
        spinAnimator.addListener(new ResultAnimatorListener(this));

        dialog = new Dialog(this, android.R.style.Theme_Material_Dialog_NoActionBar);
        dialog.setContentView(R.layout.lottery_result);
        previewImage = (ImageView) dialog.findViewById(R.id.lottery_result_preview);
        blurView = dialog.findViewById(R.id.lottery_result_blur);
        dialog.findViewById(R.id.lottery_result_go).setOnClickListener(new StoreOpenClickListener(this));
        dialog.findViewById(R.id.lottery_result_close).setOnClickListener(new DialogDismissClickListener(this));
        dialog.setOnDismissListener(new DialogDismissListener(this));

        LotteryAdManager.getInstance(this);
        startIdleAnimation();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(delayedRunnable);
        spinAnimator.removeAllListeners();
        spinAnimator.cancel();
        if (idleAnimator != null) {
            idleAnimator.cancel();
        }
        dialog.dismiss();
        super.onDestroy();
    }

    /** The spin button breathes while it waits for a tap. */
    void startIdleAnimation() {
        if (spinning || isFinishing()) {
            return;
        }
        ObjectAnimator pulse = ObjectAnimator.ofFloat(scaleView, "scaleX", 1f, 1.1f);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setDuration(600L);
        pulse.addUpdateListener(animation -> scaleView.setScaleY(scaleView.getScaleX()));
        pulse.addListener(new ScaleResetAnimatorListener(this));
        idleAnimator = pulse;
        pulse.start();
    }

    /**
     * Draws the prize of the next spin among all themes and wallpapers, sets where the wheel stops, and starts
     * loading the prize's picture so that the spin can end once it is in.
     */
    void drawPrize() {
        themeSelected = false;
        wallpaperSelected = false;
        themeIndex = -1;
        wallpaperIndex = -1;
        imageLoaded = false;
        int count = themeList.size() + wallpaperList.size();
        if (count == 0) {
            spinEndValue = TURN * TURNS;
            return;
        }
        int prize = random.nextInt(count);
        if (prize < themeList.size()) {
            themeSelected = true;
            themeIndex = prize;
        } else {
            wallpaperSelected = true;
            wallpaperIndex = prize - themeList.size();
        }
        // sector i spans [i, i + 1) of the wheel clockwise from the top; the pointer is at the top
        spinEndValue = TURN * TURNS + TURN - TURN * (prize + 0.5f) / count;
        loadImage(prizeImageUrl(), null, new ImageReadyListener(this));
    }

    /** The picture of the drawn prize. */
    private String prizeImageUrl() {
        return themeSelected ? themeList.get(themeIndex).mThemePreviewUrl
                : wallpaperList.get(wallpaperIndex).WallpaperUrl;
    }

    private String prizeName() {
        return themeSelected ? themeList.get(themeIndex).mThemeName : wallpaperList.get(wallpaperIndex).WallpaperName;
    }

    /** Loads an image, shows it in the view if one is given, and tells the callback. */
    private void loadImage(String url, ImageView into, ImageLoadCallback callback) {
        ak.a(this).a(url).a(new ImageTarget(into, callback));
    }

    /** The spin ended: the result shows the prize, or that there was none. */
    static void spinEnded(LotteryActivity activity) {
        activity.showResult();
    }

    private void showResult() {
        wheel.setRotation(spinEndValue % TURN);
        boolean won = themeSelected || wallpaperSelected;
        ((TextView) dialog.findViewById(R.id.lottery_result_title))
                .setText(won ? getString(R.string.lottery_won, prizeName()) : getString(R.string.lottery_no_prize));
        dialog.findViewById(R.id.lottery_result_go).setVisibility(won ? View.VISIBLE : View.GONE);
        previewImage.setImageDrawable(null);
        blurView.setVisibility(View.INVISIBLE);
        if (won) {
            loadImage(prizeImageUrl(), previewImage, new BlurImageListener(this));
        }
        showAd();
        dialog.show();
    }

    /** A loaded lottery ad shows under the result. */
    private void showAd() {
        com.facebook.ads.au ads = LotteryAdManager.getInstance(this).getAd(this);
        com.facebook.ads.ad ad = ads == null ? null : ads.c();
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.lottery_result_ad);
        container.removeAllViews();
        if (ad != null) {
            FacebookAdRecommendView view = (FacebookAdRecommendView) LayoutInflater.from(this)
                    .inflate(R.layout.facebook_ad_recommend, container, false);
            container.addView(view);
            view.bindFacebookAd(ad);
        }
    }

    /** Hands a loaded image to its view, if any, then tells the callback. */
    private static final class ImageTarget implements bh {
        private final ImageView view;
        private final ImageLoadCallback callback;

        ImageTarget(ImageView view, ImageLoadCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void onBitmapLoaded$dc1124d(Bitmap bitmap) {
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            callback.onSuccess();
        }

        @Override
        public void onBitmapFailed$130e17e7() {
            callback.onError();
        }
    }
}
