package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/** Pages side by side, one on screen at a time; a horizontal swipe moves to the next or the previous page. */
public class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    private static final int SNAP_DURATION = 350;
    protected int mCurrentPage;
    protected int mNextPage = -1;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    private boolean mIsBeingDragged;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        setOnHierarchyChangeListener(this);
        init();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page being snapped to, or the current one. */
    public int getNextPage() {
        return mNextPage != -1 ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getPageNearestToCenterOfScreen() {
        int width = getMeasuredWidth();
        return width == 0 ? mCurrentPage : Math.max(0, Math.min(getChildCount() - 1,
                (getScrollX() + width / 2) / width));
    }

    public void setCurrentPage(int page) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        mNextPage = -1;
        scrollTo(mCurrentPage * getMeasuredWidth(), 0);
        onPageChanged();
        if (mPageIndicator != null) {
            mPageIndicator.setActiveMarker(mCurrentPage);
        }
        loadAssociatedPages(mCurrentPage, false);
        invalidate();
    }

    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getMeasuredWidth() - getScrollX();
        snapToPage(page, delta, delta == 0 || !mAllowPagedViewAnimations ? 0 : SNAP_DURATION);
    }

    protected void snapToPage(int whichPage, int delta, int duration) {
        mNextPage = whichPage;
        pageBeginMoving();
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    /** Called when the page on screen changed. */
    protected void onPageChanged() {
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (mNextPage != -1) {
            mCurrentPage = mNextPage;
            mNextPage = -1;
            scrollTo(mCurrentPage * getMeasuredWidth(), 0);
            onPageChanged();
            pageEndMoving();
            loadAssociatedPages(mCurrentPage, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            int top = getPaddingTop() + (mCenterPagesVertically ? Math.max(0,
                    (b - t - getPaddingTop() - getPaddingBottom() - page.getMeasuredHeight()) / 2) : 0);
            page.layout(i * width + getPaddingLeft(), top, i * width + getPaddingLeft() + page.getMeasuredWidth(),
                    top + page.getMeasuredHeight());
        }
        if (mScroller.isFinished() && mNextPage == -1) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastX = ev.getX();
                    cancelChildLongPress();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    private void cancelChildLongPress() {
        View page = getChildAt(mCurrentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastX = ev.getX();
                }
                if (mIsBeingDragged) {
                    pageBeginMoving();
                    int max = Math.max(0, (getChildCount() - 1) * getMeasuredWidth());
                    float to = getScrollX() + mLastX - ev.getX();
                    scrollTo((int) Math.max(0, Math.min(max, to)), 0);
                    if (getMeasuredWidth() > 0 && (to < 0 || to > max)) {
                        overScroll((to < 0 ? to : to - max) / getMeasuredWidth());
                    }
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int page = getPageNearestToCenterOfScreen();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        page = velocity < 0 ? mCurrentPage + 1 : mCurrentPage - 1;
                    }
                    snapToPage(page);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                overScroll(0);
                if (mNextPage == -1) {
                    pageEndMoving();
                }
                mIsBeingDragged = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    // pages built and filled on demand, their indicator and the moving hooks (the edit mode)

    /** The grid of a page of icons, as a subclass sets it before it builds its pages. */
    protected int mCellCountX;
    protected int mCellCountY;
    /** The padding inside a page. */
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    /** For each page: its items are still to be put in (syncPageItems). */
    protected final java.util.ArrayList<Boolean> mDirtyPageContent = new java.util.ArrayList<Boolean>();
    /** The first and the last page on screen, as getVisiblePages finds them. */
    protected final int[] mTempVisiblePagesRange = new int[2];
    /** Pages beside the current one fade in while scrolling; this view never fades them, subclasses say so. */
    protected boolean mFadeInAdjacentScreens = true;
    /** A page lower than the view stands in its middle rather than at its top. */
    protected boolean mCenterPagesVertically = true;
    /** The next frame draws every page, also those shouldDrawChild would leave out. */
    protected boolean mForceDrawAllChildrenNextFrame;
    private boolean mIsDataReady;
    private boolean mIsPageMoving;
    private boolean mAllowPagedViewAnimations = true;
    private PageIndicator mPageIndicator;

    /** Called from the constructors, before the subclass's constructor runs. */
    protected void init() {
    }

    protected boolean isDataReady() {
        return mIsDataReady;
    }

    /** The data of the pages is there: invalidatePageData builds them from now on. */
    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    /**
     * Builds the pages anew (syncPages), all of them still to be filled, and fills those around the page it shows,
     * which is currentPage when that is not -1; immediateAndOnly fills that page alone, at once.
     */
    protected void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        if (!mIsDataReady) {
            return;
        }
        syncPages();
        mDirtyPageContent.clear();
        for (int i = 0; i < getPageCount(); i++) {
            mDirtyPageContent.add(true);
        }
        if (currentPage > -1) {
            mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
            mNextPage = -1;
        }
        if (getPageCount() > 0) {
            loadAssociatedPages(mCurrentPage, immediateAndOnly);
        }
        requestLayout();
    }

    /** Fills the pages still to be filled around the page: from getAssociatedLowerPageBound to ...Upper. */
    protected void loadAssociatedPages(int page, boolean immediateAndOnly) {
        if (!mIsDataReady || page >= getPageCount()) {
            return;
        }
        int lower = getAssociatedLowerPageBound(page);
        int upper = getAssociatedUpperPageBound(page);
        for (int i = lower; i <= upper; i++) {
            if (i < mDirtyPageContent.size() && mDirtyPageContent.get(i) && (!immediateAndOnly || i == page)) {
                mDirtyPageContent.set(i, false);
                syncPageItems(i, i == page && immediateAndOnly);
            }
        }
    }

    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getPageCount() - 1);
    }

    /** Makes the empty pages; a subclass that fills its pages on demand builds them here. */
    protected void syncPages() {
    }

    /** Puts the page's items into it. */
    protected void syncPageItems(int page, boolean immediate) {
    }

    /** The page that a child index shows: the same one, unless a subclass orders its children otherwise. */
    protected int indexToPage(int index) {
        return index;
    }

    /** The first and the last page that show on screen now. */
    protected void getVisiblePages(int[] range) {
        int width = getMeasuredWidth();
        range[0] = -1;
        range[1] = -1;
        for (int i = 0; i < getPageCount(); i++) {
            if (i * width < getScrollX() + width && (i + 1) * width > getScrollX()) {
                if (range[0] == -1) {
                    range[0] = i;
                }
                range[1] = i;
            }
        }
    }

    protected boolean shouldDrawChild(View child) {
        return mForceDrawAllChildrenNextFrame || child.getVisibility() == VISIBLE && child.getAlpha() > 0;
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        mForceDrawAllChildrenNextFrame = false;
    }

    /** While the pages are built anew, a move to another page jumps rather than scrolls. */
    protected void disablePagedViewAnimations() {
        mAllowPagedViewAnimations = false;
    }

    protected void enablePagedViewAnimations() {
        mAllowPagedViewAnimations = true;
    }

    /** A drag past the first or the last page by amount (a share of the width); this view stays put. */
    protected void overScroll(float amount) {
    }

    /** The end page gives way by a third of the overscroll, up to a fifth of the width, and comes back at 0. */
    protected void acceleratedOverScroll(float amount) {
        View page = getPageAt(amount < 0 ? 0 : getPageCount() - 1);
        if (page != null) {
            float shift = Math.max(-0.2f, Math.min(0.2f, amount / 3)) * getMeasuredWidth();
            page.setTranslationX(-shift);
        }
    }

    /** Called as the pages scroll, with the scroll position of the screen's middle. */
    protected void screenScrolled(int screenCenter) {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        screenScrolled(l + getMeasuredWidth() / 2);
    }

    /** What accessibility says when the page changed. */
    protected String getCurrentPageDescription() {
        return getContext().getString(com.galaxys9.launcher.R.string.default_scroll_format, getNextPage() + 1,
                getPageCount());
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        onChildViewAdded(child);
    }

    /** A page was added: the indicator gets its marker. */
    protected void onChildViewAdded(View child) {
        if (mPageIndicator != null) {
            mPageIndicator.addMarker();
            mPageIndicator.setActiveMarker(getNextPage());
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (mPageIndicator != null) {
            mPageIndicator.removeMarker();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPageIndicator(false);
    }

    /** Finds the indicator beside this view (id page_indicator), unless found or not forced; a marker a page. */
    protected void setPageIndicator(boolean force) {
        if ((mPageIndicator == null || force) && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).getId() == com.galaxys9.launcher.R.id.page_indicator) {
                    mPageIndicator = (PageIndicator) parent.getChildAt(i);
                }
            }
            if (mPageIndicator != null) {
                mPageIndicator.removeAllViews();
                for (int i = 0; i < getPageCount(); i++) {
                    mPageIndicator.addMarker();
                }
                mPageIndicator.setActiveMarker(getNextPage());
            }
        }
    }

    protected PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    private void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
            if (mPageIndicator != null) {
                mPageIndicator.setActiveMarker(mCurrentPage);
            }
            android.view.accessibility.AccessibilityManager accessibility =
                    (android.view.accessibility.AccessibilityManager) getContext()
                            .getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibility.isEnabled()) {
                announceForAccessibility(getCurrentPageDescription());
            }
        }
    }

    /** The pages begin to move, by a finger or a snap. */
    protected void onPageBeginMoving() {
    }

    /** The pages came to rest on a page. */
    protected void onPageEndMoving() {
    }

    /** The layout parameters of a page: it fills the view. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
