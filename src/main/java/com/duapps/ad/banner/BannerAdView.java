/*
 * Custom RelativeLayout that shows native ads in a pager that cannot be swiped and rotates each
 * ad's description one line at a time. Three single-thread scheduled executors drive it: adTimer
 * runs AdRefreshTask to fetch and show ads, switcherTimer runs SwitcherTask to advance the text,
 * and refillTimer runs RefillTask to retry after ads run out. These tasks share the
 * package-private fields with the handler, the adapter and the listeners. Callers construct the
 * view, call load() to start rotation and call onDestory() to stop all timers.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.duapps.ad.DuClickCallback;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.R;
import com.duapps.ad.banner.view.ZoomOutSlideTransformer;
import com.duapps.ad.base.AdConfig;
import com.duapps.ad.base.AdLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *Banner广告view
 */
public class BannerAdView extends RelativeLayout {

    /**
     * Created in loadAd; AdRefreshTask takes cached ads from it and it receives clickCallback.
     */
    DuNativeAd adNative;
    TextSwitcher switcher;
    /**
     * The TextView made most recently by SwitcherViewFactory; splitLines breaks its laid-out text
     * into lines.
     */
    TextView switcherTextView;
    /**
     * Lines of the current description; null or empty means the next message 2 splits the text
     * again.
     */
    ArrayList<String> descList;
    ImageView closeView;
    TextView descTextView;
    /**
     * Page inflated most recently, set by BannerPagerAdapter.instantiateItem; addAd registers the
     * newest ad's click area on it.
     */
    View itemView;
    Context context;

    int positionId;


    private ScheduledExecutorService adTimer;
    private ScheduledExecutorService switcherTimer;
    private BannerAdViewPager pager;
    private BannerPagerAdapter adapter;
    /**
     * Milliseconds between AdRefreshTask runs; startAutoPlay replaces it with the value from
     * AdConfig.
     */
    private int refreshInterval = 10 * 1000;
    /**
     * Same list instance the adapter holds, so adding here and then calling notifyDataSetChanged
     * is how pages appear.
     */
    private List<DuNativeAd> adList = new ArrayList<DuNativeAd>();
    private int adCount;
    //这个只是用来计算文案切换
    int switcherCount = 0;
    // 广告拉取次数 --- 只是告诉我们是否成功拉取广告就行，不是拉取多少了，因为之前拉取的广告会缓存
    int loadRetryCount = 0;

    // 默认的样式--蓝色
    BannerStyle bgStyle = BannerStyle.STYLE_BLUE;

    // 默认的样式--底部
    BannerCloseStyle closeStyle = BannerCloseStyle.STYLE_BOTTOM;

    /**
     * Cleared by message 4 and set by startAutoPlay; message 5 shows the view only while it is
     * true.
     */
    boolean visible = true;

    ScheduledExecutorService refillTimer;

    /**
     * Set by stopSwitcher; message 2 uses it to restart rotation.
     */
    boolean switcherPaused = false;

    /**
     * Set only by onDestory; startAutoPlay, startSwitcher and AdRefreshTask check it before
     * scheduling timers.
     */
    boolean destroyed = false;

    BannerListener listener = null;

    /**
     * One-shot flag for the listener callbacks in AdRefreshTask; reset in loadAd.
     */
    boolean errorReported = false;

    // 创建handler
    Handler handler = new AdHandler(this);

    // 添加监听回调
    private DuClickCallback clickCallback = new ProcessClickCallback(this);

    /**
     * 按钮关闭点击控制
     */
    View.OnClickListener closeClickListener = new CloseClickListener(this);


    /**
     * Each constructor stores the arguments before calling loadAd, because loadAd builds the
     * DuNativeAd from context, positionId and adCount.
     */
    public BannerAdView(Context context, int positionId, int adCount, BannerListener listener) {
        super(context);
        this.context = context;
        this.positionId = positionId;
        this.adCount = adCount;
        this.listener = listener;
        loadAd();
    }

    public BannerAdView(Context context, AttributeSet attrs, int positionId, int adCount, BannerListener listener) {
        super(context, attrs);
        this.context = context;
        this.positionId = positionId;
        this.adCount = adCount;
        this.listener = listener;
        loadAd();
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle, int positionId, int adCount, BannerListener listener) {
        super(context, attrs, defStyle);
        this.context = context;
        this.positionId = positionId;
        this.adCount = adCount;
        this.listener = listener;
        loadAd();
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int positionId, int adCount, BannerListener listener) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.positionId = positionId;
        this.adCount = adCount;
        this.listener = listener;
        loadAd();
    }


    /**
     * Cuts the text at each laid-out line's start and end offsets; a text wrapped over two lines
     * at offset 7 gives the ranges [0,7) and [7,end). Before layout getLayout returns null and the
     * list is empty, so message 2 simply tries again on the next tick; a null view also gives an
     * empty list.
     */
    List<String> splitLines(TextView tv) {

        List<String> descStrList = new ArrayList<String>();
        if (null != tv) {
            final Layout layout = tv.getLayout();
            int lines = tv.getLineCount();
            StringBuilder sb = new StringBuilder(tv.getText().toString());
            if (null != layout) {
                for (int i = 0; i < lines; i++) {
                    int start = layout.getLineStart(i);
                    int end = layout.getLineEnd(i);
                    String line = sb.subSequence(start, end).toString();
                    descStrList.add(line);
                }
            }
        }
        return descStrList;
    }


    /**
     * Resets the one-shot callback flag and creates the ad source. The pager and adapter are built
     * here only when no cache exists yet; otherwise startAutoPlay builds them because adapter is
     * still null.
     */
    private void loadAd() {
        errorReported = false;
        adNative = new DuNativeAd(context, positionId, adCount);
        if (adNative != null && !adNative.isHasCached()) {
            adNative.fill();
            createPager();
            setupAdapter();
        }

        if (null != adNative) {
            adNative.setProcessClickCallback(clickCallback);
        }
    }

    /**
     * Runs on the handler thread for message 1. It appends the ad and refreshes the pager, and
     * POSITION_NONE makes every page rebuild. Then it binds the newest ad to itemView's click area
     * and scrolls to the last index, for example index 2 after the third ad.
     */
    void addAd(Message msg) {
        adList.add((DuNativeAd) msg.obj);
        adapter.notifyDataSetChanged();

        // 为最新的广告注册点击区域
        if (adList != null && adList.size() > 0) {
            if (itemView != null) {
                if (clickCallback != null) {
                    DuNativeAd nativeAdTmp = adList.get(adList.size() - 1);
                    if (nativeAdTmp != null) {
                        nativeAdTmp.registerViewForInteraction(itemView.findViewById(R.id.banner_rl));
                        nativeAdTmp.setProcessClickCallback(clickCallback);
                    }
                }
            }
        }

        pager.setCurrentItem(adList.size() - 1);
    }

    /**
     * Swaps ViewPager's private mScroller field by reflection for a BannerScroller with an
     * overshoot interpolator, so page changes animate over duration ms. If the field is missing or
     * inaccessible, the stack trace is printed and the default scroller stays.
     */
    private void setScrollDuration(ViewPager viewPager, int duration) {
        ViewPager pager = viewPager;
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            BannerScroller sroller = new BannerScroller(
                    pager.getContext(), new OvershootInterpolator(0.6f));
            f.set(pager, sroller);
            // 设置动画的持续时间
            sroller.setDuration(duration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the factory that builds the switcher's TextViews holding the given text, plus the
     * enter-from-bottom and leave-to-top animations.
     */
    void setupSwitcher(TextSwitcher textSwitcher, String str) {
        switcher = textSwitcher;
        switcher.setFactory(new SwitcherViewFactory(this, str));

        switcher.setInAnimation(context, R.anim.banner_enter_bottom);

        switcher.setOutAnimation(context, R.anim.banner_leave_top);
    }


    /**
     * Inflates the banner layout and adds it to this view, with touch paging off so only
     * setCurrentItem changes pages. Must run before setupAdapter, which uses pager.
     */
    private void createPager() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.duapps_ad_banner_layout, null);
        pager = (BannerAdViewPager) view.findViewById(R.id.viewpager);
        pager.setPagingEnabled(false);
        addView(view);
    }


    /**
     * Clears the shared adList before wrapping it in a new adapter, so a rebuilt pager starts with
     * zero pages, and sets a 3000 ms page scroll.
     */
    private void setupAdapter() {
        pager.removeAllViews();
        adList.clear();
        adapter = new BannerPagerAdapter(this, adList, pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.setPageTransformer(true, new ZoomOutSlideTransformer());
        setScrollDuration(pager, 3000);
    }



    /**
     * 初始化，开启广告轮播
     */
    final void startAutoPlay() {
        // 这个时候广告拉取次数置0
        AdLog.debug("BannerAdView", "autoPlay");
        // Resetting the count gives the next AdRefreshTask run one fresh fill attempt.
        loadRetryCount = 0;
        visible = true;
        // 先判断是否初始化过了，没有就初始化一下
        if (adapter == null || adapter == null) {
            // 这个时候需要初始化
            createPager();
            setupAdapter();
        }
        // 读取刷新间隔
        refreshInterval = AdConfig.getBannerRefreshInterval(context);
        // Stopping first keeps at most one adTimer alive. With a 10000 ms interval, runs start
        // about 3 s after this call and then roughly every 10 s.
        stopAutoPlay();
        if (destroyed == false) {
            adTimer = Executors.newScheduledThreadPool(1);
            adTimer.scheduleWithFixedDelay(new AdRefreshTask(this), 3000, refreshInterval, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * 3秒判断下是否要显示
     */
    final void showAfterDelay() {
        // Message 5 is delivered 3000 ms later; if message 4 arrives in between, visible is false
        // and the banner stays hidden.
        Message msg1 = Message.obtain();
        msg1.what = 5;
        handler.sendMessageDelayed(msg1, 3000);
    }

    /**
     * 开启文案的轮播
     */
    final void startSwitcher() {
        // 这个是文案轮播的启动顺序
        if (switcherTimer != null) {
            // Shuts down any previous timer so only one SwitcherTask schedule runs.
            switcherTimer.shutdown();
            switcherTimer = null;
        }
        if (destroyed == false) {
            // 开启文案的轮播逻辑
            switcherTimer = Executors.newScheduledThreadPool(1);
            // The first run is immediate, but SwitcherTask delays message 2 by 2000 ms, so the
            // text first changes about 2 s after start and then about every 3 s.
            switcherTimer.scheduleWithFixedDelay(new SwitcherTask(this), 0, 3000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Expects descList, switcher and switcherTextView to be non-null; message 1 calls it only when
     * descList has lines. Zeroing the count makes the next ad's rotation start again at index 1.
     */
    final void resetDescList() {
        // 这个时候清理描述文案
        descList.clear();
        descList = null;
        // 这个时候清理规范文案
        switcher.setText("");
        switcherTextView.setText("");
        switcherCount = 0;
    }

    /**
     * 停止补漏拉取
     */
    private void stopRefill() {
        // Called from onDestory; no other shown method stops the refill timer.
        if (refillTimer != null) {
            refillTimer.shutdown();
            refillTimer = null;
        }
    }


    /**
     * 停止广告轮播
     */
    final void stopAutoPlay() {
        if (adTimer != null) {
            adTimer.shutdown();
            adTimer = null;
        }
    }


    final void stopSwitcher() {
        // Shutdown stops future runs but leaves any message 2 already posted to the handler. If
        // that message still finds several lines, it sees switcherPaused and restarts rotation
        // unless the view is destroyed.
        switcherPaused = true;
        // 结束文案轮播
        if (switcherTimer != null) {
            switcherTimer.shutdown();
            switcherTimer = null;
        }

    }

    /**
     * 外部调用方法
     */
    public void load() {
        // 开启轮播
        startAutoPlay();
    }

    /**
     * 推出的时候需要清理所有的资源
     */
    public void onDestory() {
        // 停止拉取广告
        destroyed = true;
        // 轮播停止
        stopAutoPlay();
        // 文案停止
        stopSwitcher();
        //　补漏ｔｉｍｅｒ销毁
        stopRefill();
    }

    /**
     * 设置广告样式
     */
    public void setBgStyle(BannerStyle style) {
        // Only the two known styles are kept and anything else falls back to blue; a null style
        // throws NullPointerException in the switch. The adapter reads bgStyle when it builds a
        // page, so the change shows on pages built afterward.
        switch (style) {
            case STYLE_BLUE:
                bgStyle = BannerStyle.STYLE_BLUE;
                break;
            case STYLE_GREEN:
                bgStyle = BannerStyle.STYLE_GREEN;
                break;
            default:
                bgStyle = BannerStyle.STYLE_BLUE;
                break;
        }
    }

    /**
     * 设置广告关闭按钮样式
     */
    public void setCloseStyle(BannerCloseStyle style) {
        // Same pattern for the close button: top or bottom, bottom by default, read by the adapter
        // when it builds a page.
        switch (style) {
            case STYLE_TOP:
                closeStyle = BannerCloseStyle.STYLE_TOP;
                break;
            case STYLE_BOTTOM:
                closeStyle = BannerCloseStyle.STYLE_BOTTOM;
                break;
            default:
                closeStyle = BannerCloseStyle.STYLE_BOTTOM;
                break;
        }
    }
}
