/*
 * Shows a horizontally scrolling strip of text tabs for a ViewPager, one tab per adapter page and
 * titled from its page title, and draws a 3 dp bar under the current tab. setViewPager must be
 * called after the pager has an adapter. It builds the tabs and installs a PageChangeListener that
 * updates currentPosition and positionOffset and calls scrollToChild during swipes. onDraw reads
 * those fields to slide the bar between tabs, and tapping a tab switches the pager to its page.
 */
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.internal.utils.AppUtils;

public class PagerSlidingTab extends HorizontalScrollView {
    private Paint fillPaint;
    private Paint strokePaint;
    private LinearLayout.LayoutParams expandedTabParams;
    private LinearLayout tabsContainer;
    private int tabCount;
    ViewPager viewPager;
    /**
     * Page the pager reports scrolling from; together with positionOffset it sets where the
     * indicator is drawn.
     */
    int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way toward the next page.
     */
    float positionOffset = 0.0f;
    /**
     * The caller's listener; PageChangeListener forwards every pager event to it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    private int indicatorColor = 0xFF1468E2;
    private int tabTextColor = 0xFF333333;
    private boolean shouldExpand = false;
    private final PageChangeListener pageListener = new PageChangeListener(this);
    /**
     * Pixels of space kept to the left of a tab when the strip scrolls to it.
     */
    private int scrollOffset = 52;
    private int strokeWidth = 1;
    /**
     * The x last passed to scrollTo, so a call with the same target does not scroll again.
     */
    private int lastScrollX = 0;
    int selectedTab = 0;
    /**
     * Reset by setViewPager so that onMeasure decides tab widths once for each new set of tabs.
     */
    private boolean expandDone = false;

    public PagerSlidingTab(Context context) {
        super(context);
        init(context);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        updateTabStyles();
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
        updateTabStyles();
    }

    /**
     * Colors the tabs by currentPosition, so a new color shows on the tab the pager is on.
     */
    private void updateTabStyles() {
        for (int i = 0; i < this.tabsContainer.getChildCount(); i++) {
            TextView tabView = (TextView) this.tabsContainer.getChildAt(i);
            if (i == this.currentPosition) {
                tabView.setSelected(true);
                tabView.setTextColor(this.indicatorColor);
            } else {
                tabView.setSelected(false);
                tabView.setTextColor(this.tabTextColor);
            }
        }
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        expandedTabParams =
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        setScrollContainer(false);
        // A ViewGroup skips onDraw unless this flag is cleared, and the indicator is drawn in
        // onDraw.
        setWillNotDraw(false);
        this.fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setViewPager(ViewPager pager, ViewPager.OnPageChangeListener listener) {
        this.viewPager = pager;
        this.pageChangeListener = listener;
        // The tab count and titles come from the adapter, so a pager without one is rejected.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            // This replaces any listener already on the pager; the caller's listener still gets
            // events through forwarding.
            pager.setOnPageChangeListener(pageListener);
            tabsContainer.removeAllViews();
            // Set before the tabs are added, because addTextTab divides the screen width by it.
            tabCount = pager.getAdapter().getCount();
            for (int i = 0; i < tabCount; i++) {
                CharSequence pageTitle = pager.getAdapter().getPageTitle(i);
                String title = pageTitle == null ? null : pageTitle.toString();
                // A null or empty title becomes empty text.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                addTextTab(i, title);
            }
            tabsContainer.getChildAt(pager.getCurrentItem()).setSelected(true);
            expandDone = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode() && this.tabCount != 0) {
            int height = getHeight();
            fillPaint.setColor(indicatorColor);
            selectedTab = this.currentPosition;
            View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // Between two pages the bar blends the bounds of both tabs: with offset 0.25, a tab
            // spanning 0 to 360 and the next spanning 360 to 720 give left 90 and right 450. The
            // last tab has no neighbour and keeps its own bounds.
            if (this.positionOffset > 0.0F && this.currentPosition < this.tabCount - 1) {
                View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
                float nextTabLeft = nextTab.getLeft();
                float nextTabRight = nextTab.getRight();
                lineLeft = this.positionOffset * nextTabLeft
                        + (1.0F - this.positionOffset) * lineLeft;
                lineRight = this.positionOffset * nextTabRight
                        + (1.0F - this.positionOffset) * lineRight;
            }
            canvas.drawRect(lineLeft, height - AppUtils.dipToPx(getContext(), 3.0F), lineRight, height,
                    fillPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Expansion happens only when it is enabled and the parent constrains the width.
        if (!shouldExpand || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        int screenWidth = getMeasuredWidth();
        int childTotalWidth = 0;
        for (int i = 0; i < this.tabCount; i++) {
            View tabView = tabsContainer.getChildAt(i);
            childTotalWidth += tabView.getMeasuredWidth();
        }
        // If all tabs fit within the measured width, each gets the shared weighted params and they
        // split the width evenly; if they overflow, they keep their sizes and the strip scrolls.
        // Either way this is decided only once.
        if (!expandDone && childTotalWidth > 0 && screenWidth > 0) {
            if (childTotalWidth <= screenWidth) {
                for (int i = 0; i < tabCount; i++) {
                    View tabView = tabsContainer.getChildAt(i);
                    tabView.setLayoutParams(expandedTabParams);
                }
            }
            expandDone = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on the strip itself are not consumed, so it never scrolls by dragging and moves
        // only through scrollToChild.
        return false;
    }

    void scrollToChild(int position, int offset) {
        // Also restyles every tab so that only the tab at position uses the indicator color.
        int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
        for (int i = 0; i < this.tabsContainer.getChildCount(); i++) {
            TextView tabView = (TextView) this.tabsContainer.getChildAt(i);
            if (i == position) {
                tabView.setSelected(true);
                tabView.setTextColor(this.indicatorColor);
            } else {
                tabView.setSelected(false);
                tabView.setTextColor(this.tabTextColor);
            }
        }
        // Except for the first tab at offset 0, the target is pulled back by scrollOffset: a tab
        // at x 720 scrolls to 668, so it sits 52 px in from the edge with part of the previous tab
        // in view.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    private void addTextTab(final int position, String title) {
        // The view's context must be an Activity, because the screen width is read from that
        // Activity's window manager.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Zero width with weight 1 lets the tabs share the container width evenly.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
        params.bottomMargin = 7;
        TextView tab = (TextView) View.inflate(getContext(),
                R.layout.duapps_ad_offer_wall_slidetab_text, null);
        tab.setText(title);
        // Each tab asks for an equal share of the screen width; for example, 1080 px over 3 tabs
        // gives 360.
        tab.setWidth(tabCount > 0 ? width / tabCount : 210);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        if (this.currentPosition == position) {
            tab.setTextColor(indicatorColor);
        } else {
            tab.setTextColor(tabTextColor);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only changes the page; the pager's callbacks then update the strip.
                viewPager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, params);
    }
}
