/*
 * Displays a launcher item as an icon drawable above or beside its label, filled from app,
 * shortcut or package item records by the applyFrom methods, which all go through setIcon, set the
 * text and tag, and then call verifyHighRes to request a higher-resolution icon. Pressed, focused
 * and stay-pressed state flows through onTouchEvent, setPressed, setStayPressed and
 * drawableStateChanged, which also swaps the all-apps shortcut artwork. draw paints the label
 * twice with different shadows, plus an optional corner badge. setFastScrollFocused animates a
 * focus fraction that scales the view.
 */
package com.s8.launcher;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.s8.launcher.mode.PackageItemInfo;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.FileUtil;

/**
 * TextView that shows an item's icon together with its label.
 */
public class BubbleTextView extends TextView implements BaseRecyclerViewFastScrollBar.FastScrollFocusableView,
		IconCache.ReapplyItemInfo {
	public static final String TAG = BubbleTextView.class.getSimpleName();

	/**
	 * Starts at -1, outside the 0..255 alpha range, so the first onSetAlpha call always reaches
	 * super.
	 */
	private int mPrevAlpha = -1;

	private int mFocusedGlowColor;
	private int mFocusedOutlineColor;
	private int mPressedGlowColor;
	private int mPressedOutlineColor;

	private Drawable mBackground;
	/**
	 * Set by setFrame whenever the frame changes and consumed by draw, which resets the background
	 * bounds once and clears it.
	 */
	private boolean mBackgroundSizeChanged;

	private CheckLongPressHelper mLongPressHelper;
	/**
	 * Keeps the pressed look after the touch ends; read by drawableStateChanged and
	 * updateIconState, changed only through setStayPressed.
	 */
	private boolean mStayPressed;
	/**
	 * True only while onKeyUp runs super.onKeyUp, so setPressed skips updateIconState during a key
	 * release.
	 */
	private boolean mIgnorePressedStateChange;
	/**
	 * Records that ACTION_DOWN already did the pressed handling, so drawableStateChanged does not
	 * repeat it for the same press.
	 */
	private boolean mDidInvalidateForPressedState;

	private HolographicOutlineHelper mOutlineHelper;
	private Bitmap mPressedOrFocusedBackground;
	/**
	 * Badge painted by onDrawCorner; isAd picks how it lines up vertically with the icon.
	 */
	private Bitmap mTopLeftCornerBitmap;
	private boolean isAd;

	/**
	 * Last color requested through setTextColor, kept so setTextVisibility(true) can restore it
	 * after the label was made transparent.
	 */
	private int mTextColor;
	/**
	 * Set from the grid in onFinishInflate; stays 0 if no dynamic grid existed then.
	 */
	private int mIconSize;

	private final Canvas mTempCanvas = new Canvas();
	private final Rect mTempRect = new Rect();
	private boolean mIsTextVisible;

	/**
	 * Both all-apps drawables are built lazily in drawableStateChanged and then reused until
	 * replaced by setAllAppsShortcut.
	 */
	private Drawable mAllAppsDrawable;
	private Drawable mAllAppsDrawablePressed;
	private boolean isAllAppsShortcut;
	private Drawable mIcon;
	private boolean mShadowsEnabled = true;

	/**
	 * Read from the first styled attribute; true places the icon at the start side instead of on
	 * top.
	 */
	private final boolean mLayoutHorizontal;
	private final int mFastScrollMode = 1;

	private ObjectAnimator mFastScrollFocusAnimator;
	private boolean mFastScrollFocused;
	/**
	 * Animated between 0 and 1 by mFastScrollFocusAnimator and turned into a scale by
	 * setFastScrollFocus.
	 */
	private float mFastScrollFocusFraction;
	private boolean mDisableRelayout;

	/**
	 * The outstanding background high-res icon load; verifyHighRes cancels and replaces it,
	 * reapplyItemInfo drops it.
	 */
	private IconCache.IconLoadRequest mIconLoadRequest;

	private final StylusEventHelper mStylusEventHelper;
	Resources res;

	public BubbleTextView(Context context) {
		this(context, null, 0);
	}

	public BubbleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		res = getResources();
		mStylusEventHelper = new StylusEventHelper(this);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.BubbleTextView, defStyle, 0);

		// The TypedArray must be recycled after this single read, and it is never used again.
		mLayoutHorizontal = a.getBoolean(0, false);
		a.recycle();

		mLongPressHelper = new CheckLongPressHelper(this);

		mBackground = getBackground();
		mOutlineHelper = HolographicOutlineHelper.obtain(getContext());
		// All four glow and outline colors come from the same color resource.
		mFocusedGlowColor = mPressedGlowColor = mPressedOutlineColor = mFocusedOutlineColor = getContext()
				.getResources().getColor(com.galaxys9.launcher.R.color.outline_color);
		// Default label shadow; draw reapplies the same values for its first pass.
		setShadowLayer(4.0f, 0.0f, +2.0f, 0xDD000000);
	}

	/**
	 * Builds a DeviceProfile from the activity's default display and the drawer and folder grid
	 * settings, for callers whose dynamic grid is missing; returns null for a non-Activity context
	 * or on any exception.
	 */
	private DeviceProfile getDeviceProfile(LauncherAppState app) {
		try {
			// Compute a square size
			Point minSize = new Point();
			Point maxSize = new Point();
			// Fixed bounds handed to initDynamicGrid as its minimum and maximum sizes; only the
			// real size and metrics come from the display.
			int smallestSide = 1;
			int largestSide = 1000;

			minSize.x = smallestSide;
			minSize.y = smallestSide;
			maxSize.x = largestSide;
			maxSize.y = largestSide;

			// Calculate the profile
			Point realSize = new Point();
			Context ctx = getContext();
			if (ctx instanceof Activity) {
				Activity activity = (Activity) getContext();
				Display display = activity.getWindowManager().getDefaultDisplay();
				try {
					// getRealSize needs API 17; below that, or if it throws an Error, getSize is
					// used.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						display.getRealSize(realSize);
					} else {
						display.getSize(realSize);
					}
				} catch (Error e) {
					display.getSize(realSize);
				}
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				DeviceProfile dp = app.initDynamicGrid(getContext(), Math.min(minSize.x, minSize.y),
						Math.min(maxSize.x, maxSize.y), realSize.x, realSize.y, dm.widthPixels, dm.heightPixels);
				// The settings values replace the grid's drawer and folder counts before the
				// orientation choice below.
				dp.allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(getContext());
				dp.allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(getContext());
				dp.allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(getContext());
				dp.allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(getContext());
				// Only a landscape profile that transposes with orientation takes the landscape
				// drawer grid; every other case uses the portrait one.
				if (dp.isLandscape && dp.transposeLayoutWithOrientation) {
					dp.allAppsNumRows = dp.allAppsLandscapeGridNumRows;
					dp.allAppsNumCols = dp.allAppsLandscapeGridNumCols;
				} else {
					dp.allAppsNumRows = dp.allAppsPortraitGridNumRows;
					dp.allAppsNumCols = dp.allAppsPortraitGridNumCols;
				}
				dp.folderNumRows = SettingData.getMaxFolderGridRow(getContext());
				dp.folderNumColumns = SettingData.getMaxFolderGridColumn(getContext());
				return dp;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Draws the corner badge so its right edge meets the icon's right edge: with a width of 100,
	 * icon width 48 and badge width 20, x = 50 + 24 - 20 = 54, so the badge spans 54..74 and the
	 * icon spans 26..74.
	 */
	private void onDrawCorner(Canvas canvas) {
		if (mTopLeftCornerBitmap != null) {
			canvas.save(Canvas.CLIP_SAVE_FLAG);

			Drawable[] drawables = getCompoundDrawables();
			if (drawables[1] != null) {
				int iw = drawables[1].getBounds().width();
				int ih = drawables[1].getBounds().height();
				int width = getWidth();
				// getCompoundPaddingTop minus the drawable padding is the bottom of the icon, so
				// an ad badge sits with its bottom on the icon's bottom, while the other case
				// subtracts the icon height to put the badge's top at the icon's top.
				if (isAd) {
					canvas.drawBitmap(mTopLeftCornerBitmap,
							getScrollX() + width / 2 + iw / 2 - mTopLeftCornerBitmap.getWidth(), getScrollY()
									+ getCompoundPaddingTop() - getCompoundDrawablePadding()
									- mTopLeftCornerBitmap.getHeight(), null);
				} else {
					canvas.drawBitmap(
							mTopLeftCornerBitmap,
							getScrollX() + width / 2 + iw / 2 - mTopLeftCornerBitmap.getWidth(),
							getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding() - ih, null);
				}
				canvas.restore();
			}
		}
	}

	/**
	 * Also cancels the helper's pending long-press check, which onTouchEvent posts on ACTION_DOWN.
	 */
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();

		mLongPressHelper.cancelLongPress();
	}

	/**
	 * Drops the pressed or focused bitmap so it is no longer handed out by
	 * getPressedOrFocusedBackground.
	 */
	final void clearPressedOrFocusedBackground() {
		mPressedOrFocusedBackground = null;
		setCellLayoutPressedOrFocusedIcon();
	}

	final Bitmap getPressedOrFocusedBackground() {
		return mPressedOrFocusedBackground;
	}

	/**
	 * Half the outline helper's largest outer blur radius, using integer division, so a radius of
	 * 13 gives 6.
	 */
	final int getPressedOrFocusedBackgroundPadding() {
		return mOutlineHelper.mMaxOuterBlurRadius / 2;
	}

	/*
	 * Ignore pressed state changes while the key-up is handled, then drop the
	 * pressed or focused background.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The flag must be set before super.onKeyUp, because that call can change the pressed
		// state and reach setPressed.
		mIgnorePressedStateChange = true;
		boolean result = super.onKeyUp(keyCode, event);
		mPressedOrFocusedBackground = null;
		mIgnorePressedStateChange = false;
		return result;
	}

	/**
	 * Forwards to super only when the alpha actually changes and always returns true, telling the
	 * framework this view applies the alpha itself.
	 */
	@Override
	protected boolean onSetAlpha(int alpha) {
		if (mPrevAlpha != alpha) {
			mPrevAlpha = alpha;
			super.onSetAlpha(alpha);
		}
		return true;
	}

	/**
	 * Runs the normal TextView touch handling first, then layers stylus, long-press and
	 * pressed-outline handling on the same event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);

		// Let the stylus helper handle stylus button presses.
		if (mStylusEventHelper.checkAndPerformStylusEvent(event)) {
			mLongPressHelper.cancelLongPress();
			result = true;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mStylusEventHelper.inStylusButtonPressed()) {
					mLongPressHelper.postCheckForLongPress();
				}
				if (isPressed()) {
					// Marks that the pressed handling ran here, so the following
					// drawableStateChanged call does not run it again.
					mDidInvalidateForPressedState = true;
					setCellLayoutPressedOrFocusedIcon();
				} else {
					mDidInvalidateForPressedState = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// If we've touched down and up on an item, and it's still not
				// "pressed", then destroy the pressed outline
				if (!isPressed()) {
					mPressedOrFocusedBackground = null;
				}

				// Up or cancel always stops the long-press check, whether or not the press ended
				// on the view.
				mLongPressHelper.cancelLongPress();
				break;
		}
		return result;
	}

	/**
	 * With shadows disabled, draws once and adds the corner badge; otherwise it paints the stored
	 * background itself and then the label in up to two shadow passes.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (!mShadowsEnabled) {
			super.draw(canvas);
			onDrawCorner(canvas);

			return;
		}

		final Drawable background = mBackground;
		if (background != null) {
			final int scrollX = getScrollX();
			final int scrollY = getScrollY();

			// Bounds are only reset after setFrame flagged a size or position change, not on every
			// frame.
			if (mBackgroundSizeChanged) {
				background.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
				mBackgroundSizeChanged = false;
			}

			// The background is drawn at the scroll offset, and the canvas is translated back
			// afterwards so super.draw sees the original coordinates.
			if ((scrollX | scrollY) == 0) {
				background.draw(canvas);
			} else {
				canvas.translate(scrollX, scrollY);
				background.draw(canvas);
				canvas.translate(-scrollX, -scrollY);
			}
		}

		// A transparent label means the text is hidden, so the shadow is cleared and one plain
		// pass is enough; without this a hidden label would still cast a shadow.
		if (getCurrentTextColor() == getResources().getColor(android.R.color.transparent)) {
			final TextPaint paint = getPaint();
			paint.clearShadowLayer();
			super.draw(canvas);
		} else {
			// First pass: icon and label with the wide, offset shadow.
			getPaint().setShadowLayer(4.0f, 0.0f, +2.0f, 0xDD000000);
			super.draw(canvas);

			canvas.save(Canvas.CLIP_SAVE_FLAG);
			// clip the draw region to prevent pixels from the bitmap leaking
			// into the view above
			int extra = 0;
			try {
				// Any exception here leaves extra at 0, so the clip below then covers the whole
				// view.
				extra = getExtendedPaddingTop();
			} catch (Exception e) {
			}
			// getExtendedPaddingTop covers the top padding and the top icon, so the clip leaves
			// only the label area for the second pass and the icon is not painted twice.
			canvas.clipRect(getScrollX(), getScrollY() + extra, getScrollX() + getWidth(),
					getScrollY() + getHeight(),
					Region.Op.INTERSECT);
			// Second pass adds a tight, centered shadow to the label only, on top of the first.
			getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, 0xCC000000);
			super.draw(canvas);
			canvas.restore();
			onDrawCorner(canvas);
		}
	}

	/*
	 * Updates the pressed or focused state and, for the all apps shortcut,
	 * swaps in the matching icon.
	 */
	@Override
	protected void drawableStateChanged() {
		// The pressed branch swaps in pressed all-apps artwork only while no unpressed all-apps
		// drawable is cached, and builds that pressed drawable only once.
		if (isPressed()) {
			if (!mDidInvalidateForPressedState) {
				setCellLayoutPressedOrFocusedIcon();
			}
			if (isAllAppsShortcut) {
				if (mAllAppsDrawable == null) {
					if (mAllAppsDrawablePressed == null) {
						Drawable drawable = null;
						String themePackage = SettingData.getThemePackageName(getContext());
						String themeFileName = SettingData.getThemeFileName(getContext());
						// A theme image file is used only when the theme package is not installed
						// and a theme file name is set.
						if (!AppUtil.isInstalledPackage(getContext(), themePackage)
								&& !TextUtils.isEmpty(themeFileName)) {
							String imgPath = FileUtil.THEME_FILE_PATH + themeFileName + "/allapps_pressed.png";
							if (FileUtil.isExistsFile(imgPath)) {
								drawable = new BitmapDrawable(imgPath);
								Utilities.resizeIconDrawable(getContext(), drawable, 3);
							} else {
								drawable = mAllAppsDrawable;
							}
						}
						// Night mode for drawer icons overrides any theme image chosen above.
						if (SettingData.getNightModeDrawerIcon(getContext())
								&& SettingData.getNightModeEnable(getContext())) {
							drawable = getContext().getResources()
									.getDrawable(
											com.galaxys9.launcher.R.drawable.l_dark_allapps);
						}
						// The bundled pressed resource is the last fallback, resized with icon
						// mode 3 like the other choices.
						if (drawable == null) {
							drawable = getContext().getResources()
									.getDrawable(
											com.galaxys9.launcher.R.drawable.ic_allapps_pressed);
							Utilities.resizeIconDrawable(getContext(), drawable, 3);
						}
						mAllAppsDrawablePressed = drawable;
					}
					setCompoundDrawables(null, mAllAppsDrawablePressed, null, null);
				}
			}

		} else {
			// Captured before the bitmap is possibly cleared, so the check below can tell that an
			// existing outline was just removed.
			boolean needsPressedOutline = (mPressedOrFocusedBackground == null);
			if (!mStayPressed) {
				mPressedOrFocusedBackground = null;
			}
			if (isFocused()) {
				if (getLayout() == null) {
					// The layout can be null here if there is a pending
					// layout/measure/etc
					mPressedOrFocusedBackground = null;
				}
				mStayPressed = false;
				setCellLayoutPressedOrFocusedIcon();
			}
			boolean pressedOrFocusedOutlineGone = (mPressedOrFocusedBackground == null);
			// An outline that existed before this call and is now gone triggers one more refresh.
			if (!needsPressedOutline && pressedOrFocusedOutlineGone) {
				setCellLayoutPressedOrFocusedIcon();
			}
			if (isAllAppsShortcut) {
				// Unpressed all-apps artwork is resolved once in this order: theme image file,
				// then the artwork for the two listed theme packages or the default one, with
				// night mode overriding only these fallbacks.
				if (mAllAppsDrawable == null) {

					Drawable drawable = null;
					String themePackage = SettingData.getThemePackageName(getContext());
					String themeFileName = SettingData.getThemeFileName(getContext());
					if (!AppUtil.isInstalledPackage(getContext(), themePackage)
							&& !TextUtils.isEmpty(themeFileName)) {
						String imgPath = FileUtil.THEME_FILE_PATH + themeFileName + "/allapps.png";
						if (FileUtil.isExistsFile(imgPath)) {
							drawable = new BitmapDrawable(imgPath);
							Utilities.resizeIconDrawable(getContext(), drawable, 3);
						}
					}
					if (drawable == null) {
						if (TextUtils.equals("com.s8.launcher.s8", SettingData.getThemePackageName(getContext()))
								|| TextUtils.equals("com.s8.launcher.s8.unity",
										SettingData.getThemePackageName(getContext()))) {
							drawable = getContext().getResources()
									.getDrawable(com.galaxys9.launcher.R.drawable.s8_theme_ic_allapps);
						} else {
							drawable = getContext().getResources()
									.getDrawable(com.galaxys9.launcher.R.drawable.l_allapps);
						}
						if (SettingData.getNightModeDrawerIcon(getContext())
								&& SettingData.getNightModeEnable(getContext())) {
							drawable = getContext().getResources()
									.getDrawable(com.galaxys9.launcher.R.drawable.l_dark_allapps);
						}
						Utilities.resizeIconDrawable(getContext(), drawable, 3);
					}
					// Caching here means later state changes reuse this drawable and skip the
					// lookups above.
					mAllAppsDrawable = drawable;
				}
				setCompoundDrawables(null, mAllAppsDrawable, null, null);
			}
		}

		final Drawable background = mBackground;
		// The stored background gets the current drawable state only if it reacts to state.
		if (background != null && background.isStateful()) {
			final int[] state = getDrawableState();
			background.setState(state);
		}

		// super runs last so the framework sees the compound drawables already swapped above.
		super.drawableStateChanged();
	}

	/**
	 * Shows an AppInfo using icon mode 5; the dynamic grid must already exist, because its profile
	 * is read directly.
	 */
	public final void applyFromAppInfo(final AppInfo info) {
		Bitmap b = info.iconBitmap;
		final DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
		setIcon(Utilities.createIconDrawable(getContext(), b, 5), Utilities.getIconSize(getContext(), 5));
		// The padding is half the gap between folder and normal icon sizes, for example (64 - 48)
		// / 2 = 8 pixels.
		setCompoundDrawablePadding((int) ((grid.folderIconSizePx - grid.iconSizePx) / 2f));
		setText(info.title);
		setTag(info);
		verifyHighRes();
	}

	/**
	 * An entry with no intent but a non-empty title has its bitmap rebuilt through
	 * createIconBitmap before being wrapped at icon mode 2.
	 */
	public final void applyFromApplicationInfo(AppInfo info) {
		Bitmap b = info.iconBitmap;
		if (info.intent == null && !TextUtils.isEmpty(info.title)) {
			b = Utilities.createIconBitmap(new BitmapDrawable(b), getContext());
		}
		setIcon(Utilities.createIconDrawable(getContext(), b, 2), Utilities.getIconSize(getContext(), 2));
		setText(info.title);
		// super.setTag skips the checkItemInfo call in this class's setTag.
		super.setTag(info);
		verifyHighRes();
	}

	/**
	 * Shows a package item at twice mIconSize and the section text color; if mIconSize is still 0,
	 * the icon gets 0 by 0 bounds.
	 */
	public final void applyFromPackageItemInfo(PackageItemInfo info) {
		setIcon(Utilities.createIconDrawable(info.iconBitmap), 2 * mIconSize);
		setText(info.title);
		setTextColor(getResources().getColor(com.galaxys9.launcher.R.color.widgets_view_section_text_color));
		if (info.contentDescription != null) {
			setContentDescription(info.contentDescription);
		}
		super.setTag(info);
		verifyHighRes();
	}

	/**
	 * Shows a shortcut with its icon from the cache, taking the padding from the dynamic grid, or
	 * from getDeviceProfile when no grid is available yet.
	 */
	public final void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
		final Bitmap b = info.getIcon(iconCache);

		LauncherAppState app = LauncherAppState.getInstance();
		DeviceProfile grid = null;
		if (app.getDynamicGrid() != null) {
			grid = app.getDynamicGrid().getDeviceProfile();
		}
		if (grid == null)
			grid = this.getDeviceProfile(app);

		// The icon size uses mode 3 when the container is -101 and mode 1 otherwise, while the
		// drawable itself is always built with mode 1.
		setIcon(Utilities.createIconDrawable(getContext(), b, 1),
				Utilities.getIconSize(getContext(), info.container == -101L ? 3 : 1));
		setDrawablePadding(grid);
		setText(info.title);
		setTag(info);
		verifyHighRes();
	}

	/**
	 * Landscape profiles put no gap between icon and label; portrait uses half the folder-to-icon
	 * size difference.
	 */
	private void setDrawablePadding(DeviceProfile grid) {
		if (grid.isLandscape) {
			setCompoundDrawablePadding(0);
		} else {
			setCompoundDrawablePadding((int) ((grid.folderIconSizePx - grid.iconSizePx) / 2f));
		}
	}

	/**
	 * Rebuilds a shortcut at a new scale, reusing the bitmap already shown when the top drawable
	 * is a FastBitmapDrawable, and falling back to the shortcut's own icon only otherwise.
	 */
	public final void applyFromShortcutInfo(ShortcutInfo info, int scaleFactor) {
		Bitmap b = null;
		final Drawable[] drawables = getCompoundDrawables();
		if (drawables[1] != null && drawables[1] instanceof FastBitmapDrawable) {
			b = ((FastBitmapDrawable) drawables[1]).getBitmap();
		}
		if (b == null) {
			b = info.getIcon(null);
		}
		LauncherAppState app = LauncherAppState.getInstance();
		DeviceProfile grid = null;
		if (app.getDynamicGrid() != null) {
			grid = app.getDynamicGrid().getDeviceProfile();
		}
		if (grid == null)
			grid = this.getDeviceProfile(app);
		setIcon(Utilities.createIconDrawable(getContext(), b, scaleFactor),
				Utilities.getIconSize(getContext(), scaleFactor));
		setDrawablePadding(grid);
		setText(info.title);
		setTag(info);
		verifyHighRes();
	}

	/**
	 * Stores the icon, sizes it square unless iconSize is -1, in which case the drawable keeps its
	 * current bounds, and places it at the start or on top according to mLayoutHorizontal.
	 */
	@TargetApi(17)
	private Drawable setIcon(Drawable icon, int iconSize) {
		mIcon = icon;
		if (iconSize != -1) {
			mIcon.setBounds(0, 0, iconSize, iconSize);
		}
		if (mLayoutHorizontal) {
			// Relative placement needs API 17; it puts the icon on the right in right-to-left
			// layouts.
			if (Utilities.ATLEAST_JB_MR1) {
				setCompoundDrawablesRelative(mIcon, null, null, null);
			} else {
				setCompoundDrawables(mIcon, null, null, null);
			}
		} else {
			setCompoundDrawables(null, mIcon, null, null);
		}

		return icon;
	}

	public final Drawable getIcon() {
		return mIcon;
	}

	private void setCellLayoutPressedOrFocusedIcon() {
		if (getParent() instanceof ShortcutAndWidgetContainer) {
			ShortcutAndWidgetContainer parent = (ShortcutAndWidgetContainer) getParent();
			if (parent != null) {
				parent.getParent();
			}
		}
	}

	/**
	 * Flags the background for resizing only when one of the four edges actually changes.
	 */
	@Override
	protected boolean setFrame(int left, int top, int right, int bottom) {
		if (getLeft() != left || getRight() != right || getTop() != top
				|| getBottom() != bottom) {
			mBackgroundSizeChanged = true;
		}
		return super.setFrame(left, top, right, bottom);
	}

	/**
	 * Accepting mBackground lets invalidations from the stored background redraw this view.
	 */
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == mBackground || super.verifyDrawable(who);
	}

	/**
	 * Clears the current shadow; draw sets the shadow again on each frame only while shadows are
	 * enabled.
	 */
	public final void setShadowsEnabled(boolean enabled) {
		mShadowsEnabled = enabled;
		getPaint().clearShadowLayer();
		invalidate();
	}

	/**
	 * Applies the desktop label style from the dynamic grid and settings; without a grid, nothing
	 * here runs and mIconSize stays 0.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		LauncherAppState app = LauncherAppState.getInstance();
		if (app.getDynamicGrid() != null) {
			DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
			// The label is styled only when the grid has a text size, labels are not hidden and
			// the icon scale is below 1.3; otherwise it is made transparent.
			if (grid.desktopTextSize != 0
					&& !(SettingData.getDesktopHideIconLabel(getContext()) ||
							SettingData.getDesktopIconScale(getContext()) >= 1.3F)) {
				setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.desktopTextSize);
				setTextColor(SettingData.getDesktopIconLabelColor(getContext()));
				setShadowsEnabled(Launcher.isFontShadows);
				if (grid.typeface != null) {
					setTypeface(grid.typeface, grid.typefaceStyle);
				}
			} else {
				setTextVisibility(false);
			}
			mIconSize = (int) grid.iconSize;
		}
	}

	/**
	 * Pressed changes update the icon's pressed look unless they happen inside onKeyUp.
	 */
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (!mIgnorePressedStateChange) {
			updateIconState();
		}
	}

	/**
	 * The icon looks pressed while the view is pressed or held by setStayPressed; other drawable
	 * types are left unchanged.
	 */
	private void updateIconState() {
		if (mIcon instanceof FastBitmapDrawable) {
			((FastBitmapDrawable) mIcon).setPressed(isPressed() || mStayPressed);
		}
	}

	/**
	 * Any non-null tag must be an ItemInfo, or the cast throws ClassCastException; it is checked
	 * before being stored.
	 */
	@Override
	public void setTag(Object tag) {
		if (tag != null) {
			LauncherModel.checkItemInfo((ItemInfo) tag);
		}
		super.setTag(tag);
	}

	/**
	 * Releasing stay-pressed drops the outline bitmap first, so the handler below receives null.
	 */
	final void setStayPressed(boolean stayPressed) {
		mStayPressed = stayPressed;
		if (!stayPressed) {
			mPressedOrFocusedBackground = null;
		}
		BubbleTextView v = this;
		ViewParent p = v.getParent();
		// Only a grandparent that implements BubbleTextShadowHandler is told about the current
		// pressed bitmap.
		if (p != null && p.getParent() instanceof BubbleTextShadowHandler) {
			BubbleTextShadowHandler parent = (BubbleTextShadowHandler) p.getParent();
			parent.setPressedIcon(v, mPressedOrFocusedBackground);
		}
		setCellLayoutPressedOrFocusedIcon();
		updateIconState();
	}

	/**
	 * Uses super.setTextColor so mTextColor keeps the real color; a transparent label also makes
	 * draw skip its shadows.
	 */
	public final void setTextVisibility(boolean visible) {
		if (visible) {
			super.setTextColor(mTextColor);
		} else {
			super.setTextColor(res.getColor(android.R.color.transparent));
		}
		mIsTextVisible = visible;
	}

	/**
	 * Remembers the color so setTextVisibility(true) can restore it later.
	 */
	@Override
	public void setTextColor(int color) {
		mTextColor = color;
		super.setTextColor(color);
	}

	/**
	 * Starts an animation only when the focus state changes, cancelling any running one so two
	 * animators never drive the fraction at once.
	 */
	@Override
	public final void setFastScrollFocused(boolean focused) {
		if (mFastScrollFocused != focused) {
			mFastScrollFocused = focused;
			if (mFastScrollFocusAnimator != null) {
				mFastScrollFocusAnimator.cancel();
			}
			// The animator finds setFastScrollFocus and getFastScrollFocus through this property
			// name, so renaming those methods breaks the animation.
			mFastScrollFocusAnimator =
					ObjectAnimator.ofFloat(this, "fastScrollFocus", focused ? 1f : 0f);
			if (focused) {
				mFastScrollFocusAnimator.setInterpolator(new DecelerateInterpolator());
			} else {
				mFastScrollFocusAnimator.setInterpolator(new AccelerateInterpolator());
			}
			// Focusing eases out over 175 ms and unfocusing eases in over 125 ms.
			mFastScrollFocusAnimator.setDuration(focused ? 175 : 125);
			mFastScrollFocusAnimator.start();
		}
	}

	public float getFastScrollFocus() {
		return mFastScrollFocusFraction;
	}

	/**
	 * Scales the view around its pivot by up to about 15 percent: a fraction of 0.5 gives a scale
	 * of about 1.075, and 1 gives about 1.15.
	 */
	public void setFastScrollFocus(final float focusFraction) {
		mFastScrollFocusFraction = focusFraction;
		setScaleX(1f + focusFraction * 0.14999998f);
		setScaleY(1f + focusFraction * 0.14999998f);
	}

	/**
	 * Rebinds the view only when the given info is the same object as the current tag, so a view
	 * reused for another item ignores the update.
	 */
	@Override
	public final void reapplyItemInfo(final ItemInfo pInfo) {
		// 是否是同一个item
		if (getTag() == pInfo) {
			// Clearing the request first keeps verifyHighRes from cancelling the load that is
			// being delivered right now.
			mIconLoadRequest = null;
			mDisableRelayout = true;
			if (pInfo instanceof AppInfo) {
				applyFromApplicationInfo((AppInfo) pInfo);
			} else if (pInfo instanceof ShortcutInfo) {
				applyFromShortcutInfo((ShortcutInfo) pInfo, LauncherAppState.getInstance().getIconCache());
			} else if (pInfo instanceof PackageItemInfo) {
				applyFromPackageItemInfo((PackageItemInfo) pInfo);
			}
			mDisableRelayout = false;
		}
	}

	/**
	 * Cancels any earlier load and, if the tagged App, Shortcut or Package info still uses a
	 * low-res icon, asks the icon cache for a background update with this view as the target.
	 */
	private void verifyHighRes() {
		if (mIconLoadRequest != null) {
			mIconLoadRequest.cancel();
			mIconLoadRequest = null;
		}
		if (getTag() instanceof AppInfo) {
			AppInfo info = (AppInfo) getTag();
			if (info.usingLowResIcon) {
				mIconLoadRequest = LauncherAppState.getInstance().getIconCache()
						.updateIconInBackground(this, info);
			}
		} else if (getTag() instanceof ShortcutInfo) {
			ShortcutInfo info = (ShortcutInfo) getTag();
			if (info.usingLowResIcon) {
				mIconLoadRequest = LauncherAppState.getInstance().getIconCache()
						.updateIconInBackground(this, info);
			}
		} else if (getTag() instanceof PackageItemInfo) {
			PackageItemInfo info = (PackageItemInfo) getTag();
			if (info.usingLowResIcon) {
				mIconLoadRequest = LauncherAppState.getInstance().getIconCache()
						.updateIconInBackground(this, info);
			}
		}
	}

	/**
	 * Receives the pressed icon bitmap from setStayPressed, which is null once the stay-pressed
	 * state is released.
	 */
	public interface BubbleTextShadowHandler {
		public void setPressedIcon(BubbleTextView icon, Bitmap background);
	}

	/**
	 * Only stores the badge; it appears on the next draw, using the ad flag for its vertical
	 * alignment.
	 */
	public final void setCornerBitmap(Bitmap cornerBitmap, boolean ad) {
		mTopLeftCornerBitmap = cornerBitmap;
		isAd = ad;
	}

	public final boolean isAllAppsShortcut() {
		return isAllAppsShortcut;
	}

	/**
	 * A non-null icon is resized with icon mode 3 and used as the unpressed all-apps artwork; null
	 * leaves drawableStateChanged to build one.
	 */
	public final void setAllAppsShortcut(boolean isAllApps, Drawable icon) {
		isAllAppsShortcut = isAllApps;
		mAllAppsDrawable = icon;
		if (mAllAppsDrawable != null)
			Utilities.resizeIconDrawable(getContext(), mAllAppsDrawable, 3);
	}

	/**
	 * Replaces this view's icon with one of two drawables chosen by the flag, sized from the given
	 * view's container.
	 */
	public final void setStateChange(BubbleTextView icon, boolean is) {

		ShortcutInfo shortcutInfo = icon.getTag() instanceof ShortcutInfo ? (ShortcutInfo) icon.getTag() : null;
		long container = shortcutInfo == null ? 0L : shortcutInfo.container;

		int iconSize;
		// Container -100 uses icon mode 1; any other container, including non-shortcut tags
		// treated as 0, uses mode 4.
		if (container == -100L) {
			iconSize = Utilities.getIconSize(getContext(), 1);
		} else {
			iconSize = Utilities.getIconSize(getContext(), 4);
		}
		if (is) {
			setIcon(ContextCompat.getDrawable(getContext(), com.galaxys9.launcher.R.drawable.desktop_lock_on),
					iconSize);
		} else {
			setIcon(ContextCompat.getDrawable(getContext(),
					com.galaxys9.launcher.R.drawable.desktop_lock_off),
					iconSize);
		}
		invalidate();
	}

	public final void resetShortcutIconAndName(final Bitmap icon, final String text) {
		// The tag must be a ShortcutInfo or this cast throws; a null tag skips every update.
		final ShortcutInfo info = ((ShortcutInfo) getTag());
		if (info != null) {
			if (icon != null) {
				final DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
				setIcon(
						Utilities.createIconDrawable(getContext(), icon, 1),
						Utilities.getIconSize(getContext(),
								info.container == -101L ? 3 : 1));
				setDrawablePadding(grid);
				// The new bitmap is also stored on the shortcut, so the shown icon and the item
				// stay in step.
				info.setIcon(icon);
			}
			// The label is replaced even when no new icon was given.
			setText(text);
		}
	}
}
