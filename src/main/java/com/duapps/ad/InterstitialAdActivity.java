/*
 * Shows one interstitial ad and reports its lifecycle over pid-keyed local broadcasts. onCreate
 * runs parseIntent to collect pid, type and the NativeAd stored by InterstitialAd.show, and it
 * locks the current orientation. setupViews then inflates the layout for the type and fills the
 * texts, sizes views in adjustLayout, loads the cover and icon, and registers container for
 * interaction. Orientation, screen size, radius and noIcon are set once during setup, and the
 * image callbacks read them later. Any failure ends in closeAd(false), while the close button and
 * back key send the dismissed broadcast.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.base.image.ImageBlurUtils;
import com.duapps.ad.base.image.ImageLoadListener;
import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialAdManager;
import com.duapps.ad.interstitial.RoundImageView;
import com.duapps.ad.stats.AdStats2;

public class InterstitialAdActivity extends Activity {

    private View closeButton;
    private TextView buttonView; // 推广按钮
    private TextView titleView; // 广告标题
    private TextView descView; // 广告描述
    private ImageView imageView; // 广告大图
    private RoundImageView iconView; // 广告图标
    ImageView cornerImage; // 角标

    private ViewGroup mediaLayout; // 视频布局,目前只有facebook
    private ViewGroup contentLayout;   // 加载于mediaView之上的布局,目前只有facebook
    ViewGroup container; // 整个广告外层布局
    private DuAdMediaView mediaView;  // 自定义视频广告View
    View blurBackground;

    NativeAd nativeAd;
    InterstitialAd.Type adType; // 广告类型
    int pid; // 点位id
    int radius;
    int screenWidth;
    int screenHeight;
    int orientation;
    boolean noIcon;

    /**
     * Finishes with no exit animation. run=true sends the dismissed broadcast that InterstitialAd
     * turns into onAdDismissed; run=false only logs, so a listener whose ad failed here hears
     * neither a dismissal nor a present, because onCreate checks isFinishing before announcing.
     */
    final void closeAd(boolean run) {
        finish();
        overridePendingTransition(0, 0);
        if (run) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(InterstitialAction.INTERSTITIAL_AD_DISMISSED.buildKey(pid)));
        } else {
            AdLog.w("InterstitialAd", "internal error, ad fail to show.");
        }
    }

    /**
     * Returns false at the first failing check: pid 0, which is the default when the extra is
     * missing; a type that is neither NORMAL nor SCREEN, null included; no ad stored for pid; or a
     * channel type 2 ad asked for as SCREEN.
     */
    private boolean parseIntent() {
        pid = getIntent().getIntExtra("pid", 0);
        if (pid == 0) {
            AdLog.d("InterstitialAdActivity", "mPid is not illegal");
            return false;
        }
        adType = (InterstitialAd.Type) getIntent().getSerializableExtra("type");
        if (adType != InterstitialAd.Type.NORMAL && adType != InterstitialAd.Type.SCREEN) {
            AdLog.d("InterstitialAdActivity", "mType is not illegal");
            return false;
        }

        // Retrieves the NativeAd that InterstitialAd.show passed to InterstitialAdManager.putAd
        // under this same pid.
        nativeAd = InterstitialAdManager.getInstance().takeAd(pid);
        if (nativeAd == null) {
            AdLog.d("InterstitialAdActivity", "mNativeAd is not illegal");
            return false;
        }
        if (2 == nativeAd.getAdChannelType() && adType == InterstitialAd.Type.SCREEN) {
            AdLog.d("InterstitialAdActivity", "Facebook Ad should use its own Interstitial Ad");
            return false;
        }

        // A 5 dp radius, converted to pixels, is the blur strength for every blurred background
        // drawn later.
        radius = AppUtils.dp2px(this, 5.0f);
        // An empty icon URL both hides iconView and, for portrait SCREEN, makes the cover rather
        // than the icon the source of the blurred background.
        noIcon = TextUtils.isEmpty(nativeAd.getAdIconUrl());
        return true;
    }

    private void setupViews() {
        // Orientation and screen size are read once here; onCreate has already locked the
        // orientation, so they stay valid for the activity's life.
        setContentView(adType == InterstitialAd.Type.SCREEN ? R.layout.interstitial_screen : R.layout.interstitial_normal);
        orientation = getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        mediaLayout = (ViewGroup) findViewById(R.id.media_layout);
        contentLayout = (ViewGroup) findViewById(R.id.content_layout);
        container = (ViewGroup) findViewById(R.id.container);

        mediaView = (DuAdMediaView) findViewById(R.id.media_view);
        cornerImage = (ImageView) findViewById(R.id.ad_corner_image);
        imageView = (ImageView) findViewById(R.id.image);
        iconView = (RoundImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        buttonView = (TextView) findViewById(R.id.button);
        closeButton = findViewById(R.id.close);
        blurBackground = findViewById(R.id.blur_bg);

        buttonView.setText(nativeAd.getAdCallToAction());
        titleView.setText(nativeAd.getAdTitle());
        descView.setText(nativeAd.getAdBody());
        // Closing through this button sends the dismissed broadcast and is also reported to
        // AdStats2 as a click for pid.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd(true);
                // report
                AdStats2.reportClick(InterstitialAdActivity.this, pid);
            }
        });
        // The blur background starts with an empty drawable, and the image callbacks replace it
        // once a bitmap arrives.
        if (blurBackground != null) {
            blurBackground.setBackgroundDrawable(new BitmapDrawable());
        }

        // The star rating is drawn only for portrait SCREEN layouts.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && adType == InterstitialAd.Type.SCREEN) {
            showStars();
        }
        adjustLayout();
        // adjustLayout calls closeAd(false) when a channel type 2 ad has no original data;
        // returning here skips image loading and interaction registration for an activity that is
        // already finishing.
        if (isFinishing()) {
            return;
        }
        loadImages();
        nativeAd.registerViewForInteraction(container);
    }

    /**
     * Sizes the cover and media view, then picks one by channel type. Portrait keeps a
     * width-to-height ratio of 1.9. For example, a 1080 px screen with 16 px margin and padding
     * gives a width of 1080-32-32 = 1016 and a height of 1016/1.9 = 534.7, cut to 534. Landscape
     * keeps the layout's sizes unless the channel type 2 branch resizes the card.
     */
    private void adjustLayout() {
        if (adType == InterstitialAd.Type.NORMAL) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int width = screenWidth
                        - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_port_card_margin) * 2
                        - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_port_card_padding) * 2;
                int height = (int) (width / 1.9);
                LayoutParams layoutParams = new LayoutParams(width, height);
                imageView.setLayoutParams(layoutParams);
                mediaView.setLayoutParams(layoutParams);
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // SCREEN subtracts only the content margin on each side before applying the same
                // 1.9 ratio.
                int width = screenWidth - getResources().getDimensionPixelSize(R.dimen.interstitial_screen_port_content_margin) * 2;
                int height = (int) (width / 1.9);
                LayoutParams layoutParams = new LayoutParams(width, height);
                imageView.setLayoutParams(layoutParams);
                mediaView.setLayoutParams(layoutParams);
            }
        }

        // Channel type 2 shows media instead of the cover, so imageView is collapsed to 0x0 and
        // later hidden.
        if (2 == nativeAd.getAdChannelType()) {
            imageView.setLayoutParams(new LayoutParams(0, 0));
            int contentHeight = getResources().getDimensionPixelSize(R.dimen.interstitial_land_media_content_height);
            // Normal landscape fits a card made of the media plus a fixed-height content strip,
            // and the description is hidden to fit the strip. Example: a 1920x1080 screen, margins
            // 100 and 40, and content height 200 give cardHeight 1080-80 = 1000, mediaHeight 800
            // and cardWidth min(1920-200, 800*1.9 = 1520) = 1520.
            if (adType == InterstitialAd.Type.NORMAL && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                contentLayoutParams.height = contentHeight;
                contentLayout.setLayoutParams(contentLayoutParams);

                descView.setVisibility(View.GONE);

                int widthMargin = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_land_margin);
                int heightMargin = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_port_margin);

                int cardHeight = screenHeight - heightMargin * 2;
                int mediaHeight = cardHeight - contentHeight;
                int cardWidth = Math.min(screenWidth - widthMargin * 2, (int) (mediaHeight * 1.9));

                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                containerParams.width = cardWidth;
                containerParams.height = cardHeight;
                container.setLayoutParams(containerParams);

                LayoutParams mediaParams = new LayoutParams(cardWidth, mediaHeight);
                mediaParams.gravity = Gravity.TOP;
                mediaView.setLayoutParams(mediaParams);
            }
            // Without the original data the activity closes through closeAd(false). With it, the
            // DuAdMediaView field is set to autoplay and given the ad, and the local also named
            // mediaView, built from that data, is added to mediaLayout or to container when
            // media_layout is absent.
            Object realData = nativeAd.getOrgAdData();
            if (realData != null) {
                com.facebook.ads.ad ad = (com.facebook.ads.ad) realData;
                imageView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setAutoPlay(true);
                mediaView.setNativeAd(nativeAd);

                com.facebook.ads.b mediaView = new com.facebook.ads.b(this, ad, true);
                if (mediaLayout != null) {
                    mediaLayout.addView(mediaView);
                } else {
                    container.addView(mediaView);
                }
                cornerImage.setVisibility(View.GONE);
            } else {
                closeAd(false);
            }
        } else {
            // Every channel other than type 2 shows the cover and hides the media view.
            imageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts asynchronous loads of the cover and, unless noIcon, the icon. Each callback ignores a
     * null bitmap or a finishing activity, and it wraps its layout work in try/catch so that
     * errors are only logged.
     */
    private void loadImages() {
        imageView.setBackgroundResource(R.drawable.ad_image_bg);
        ImageLoader.getInstance().displayImage(nativeAd.getAdCoverImageUrl(), imageView, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, int failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null || isFinishing()) {
                    return;
                }
                try {
                    // Channel type 2 in landscape uses the blurred cover as its background.
                    if (2 == nativeAd.getAdChannelType()) {
                        // Facebook
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                    ImageBlurUtils.blurCover(loadedImage, radius)));
                        }
                    } else if (adType == InterstitialAd.Type.SCREEN) {
                        // screen normal page
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // Portrait SCREEN uses the blurred cover as a full-screen background
                            // only when there is no icon; otherwise the icon callback supplies the
                            // background.
                            if (noIcon) {
                                LayoutParams layoutParams = new LayoutParams(screenWidth, screenHeight);
                                blurBackground.setLayoutParams(layoutParams);
                                blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                        ImageBlurUtils.blurCover(loadedImage, radius)));
                            }
                        } else {
                            blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                    ImageBlurUtils.blurCover(loadedImage, radius)));
                            if (cornerImage != null) {
                                cornerImage.setVisibility(View.VISIBLE);
                            }
                            // Landscape SCREEN offsets the corner badge to the edge of the cover
                            // as fitted and centred in the screen. Example: a 1920x1080 screen
                            // (ratio 1.78) and a 1200x900 image (ratio 1.33) give a narrower
                            // image, so the left margin is (1920-1.33*1080)/2 = (1920-1440)/2 =
                            // 240. A wider image gets a top margin of half the vertical gap
                            // instead.
                            float screenRatio = (float) screenWidth / screenHeight;
                            float imageRatio = (float) loadedImage.getWidth() / loadedImage.getHeight();
                            LayoutParams layoutParams = (LayoutParams) cornerImage.getLayoutParams();
                            if (screenRatio > imageRatio) {
                                layoutParams.setMargins((int) ((screenWidth - imageRatio * screenHeight) / 2), 0, 0, 0);
                            } else {
                                layoutParams.setMargins(0, (int) ((screenHeight - screenWidth / imageRatio) / 2), 0, 0);
                            }
                        }
                    } else {
                        // normal
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            int widthMargin = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_land_margin);
                            int heightMargin = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_port_margin);

                            int cardHeight = screenHeight - heightMargin * 2;
                            int maxCardWidth = screenWidth - widthMargin * 2;
                            int minCardWidth = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_min_width);

                            // Normal landscape takes the card width from the cover's aspect at
                            // full card height, clamped between the minimum width resource and the
                            // screen width less margins. Example: cardHeight 1000 with a 1200x600
                            // image gives 2000, clamped to 1920-200 = 1720.
                            int cardWidth = Math.min((int) Math.max(minCardWidth, (float) loadedImage.getWidth() / loadedImage.getHeight() * cardHeight), maxCardWidth);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                            layoutParams.width = cardWidth;
                            layoutParams.height = cardHeight;
                            container.setLayoutParams(layoutParams);
                        }
                    }
                } catch (Exception e) {
                    AdLog.d("InterstitialAdActivity", "Something wrong happened while image onLoadingComplete, message: " + e.getMessage());
                }
            }
        });
        if (iconView != null) {
            if (noIcon) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setBackgroundResource(R.drawable.ad_icon_bg);
                ImageLoader.getInstance().displayImage(nativeAd.getAdIconUrl(), iconView, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, int failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage == null || isFinishing()) {
                            return;
                        }
                        try {
                            if (adType == InterstitialAd.Type.SCREEN
                                    && orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // With an icon, portrait SCREEN uses the blurred icon as the
                                // background, in a square as wide as the screen; it uses blur
                                // where the cover paths use blurCover.
                                LayoutParams layoutParams = new LayoutParams(screenWidth, screenWidth);
                                blurBackground.setLayoutParams(layoutParams);
                                blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                        ImageBlurUtils.blur(loadedImage, radius)));
                            }
                        } catch (Exception e) {
                            AdLog.d("InterstitialAdActivity", "Something wrong happened while icon onLoadingComplete, message: " + e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills stars from the left; stars not reached keep their layout image. Example: 3.5 gives
     * stars 1-3 full and star 4 half; 4.0 gives stars 1-4 full; 4.2 gives stars 1-4 full and star
     * 5 half; any value at or below 1 other than exactly 1 gives one half star.
     */
    private void showStars() {
        float adStarRating = nativeAd.getAdStarRating();
        ViewGroup starLayout = (ViewGroup) findViewById(R.id.star_layout);

        // INVISIBLE keeps the star row's space in the layout while hiding it.
        if (adStarRating == 4.555f) {
            starLayout.setVisibility(View.INVISIBLE);
        } else {
            ImageView star1 = (ImageView) findViewById(R.id.star1);
            ImageView star2 = (ImageView) findViewById(R.id.star2);
            ImageView star3 = (ImageView) findViewById(R.id.star3);
            ImageView star4 = (ImageView) findViewById(R.id.star4);
            ImageView star5 = (ImageView) findViewById(R.id.star5);
            if (adStarRating > 1) {
                star1.setImageResource(R.drawable.star_full);
                if (adStarRating > 2) {
                    star2.setImageResource(R.drawable.star_full);
                    if (adStarRating > 3) {
                        star3.setImageResource(R.drawable.star_full);
                        if (adStarRating > 4) {
                            star4.setImageResource(R.drawable.star_full);
                            if (adStarRating == 5) {
                                star5.setImageResource(R.drawable.star_full);
                            } else {
                                star5.setImageResource(R.drawable.star_half);
                            }
                        } else {
                            if (adStarRating == 4) {
                                star4.setImageResource(R.drawable.star_full);
                            } else {
                                star4.setImageResource(R.drawable.star_half);
                            }
                        }
                    } else {
                        if (adStarRating == 3) {
                            star3.setImageResource(R.drawable.star_full);
                        } else {
                            star3.setImageResource(R.drawable.star_half);
                        }
                    }
                } else {
                    if (adStarRating == 2) {
                        star2.setImageResource(R.drawable.star_full);
                    } else {
                        star2.setImageResource(R.drawable.star_half);
                    }
                }
            } else {
                if (adStarRating == 1) {
                    star1.setImageResource(R.drawable.star_full);
                } else {
                    star1.setImageResource(R.drawable.star_half);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes with run=true, so the listener gets onAdDismissed; unlike the close
        // button, no click is reported.
        closeAd(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!parseIntent()) {
            closeAd(false);
        } else {
            // SCREEN ads hide the status bar before the layout is inflated.
            if (adType == InterstitialAd.Type.SCREEN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Locking the launch orientation keeps the sizes that setupViews measures in effect
            // for as long as the ad is shown.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setupViews();
            // The present broadcast goes out only if setup did not close the activity.
            if (!isFinishing()) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent(InterstitialAction.INTERSTITIAL_AD_PRESENT.buildKey(pid)));
            }
        }
    }
}
