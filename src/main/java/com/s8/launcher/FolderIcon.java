/*
 * Shows a folder as a launcher icon: a label plus a preview image, with the Folder it opens and
 * the FolderInfo it mirrors. The static factories inflate a layout and size the preview from the
 * device profile and icon scale. They then build and bind a Folder, and register the icon as a
 * FolderListener so model changes come back through onAdd, onRemove, onItemsChanged and
 * onTitleChanged. Folder-type items draw their preview through a FolderPreviewStyleProvider that
 * ensurePreviewProvider picks from settings; other items copy up to four item icons into fixed
 * ImageViews. Drag enter, exit and drop animate the accept state and move dropped items into the
 * preview. A factory must set mInfo and mLauncher before anything reaches ensurePreviewProvider,
 * which reads both.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.DropTarget.DragObject;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleFanProvider;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleLineProvider;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleMakeCoverProvider;
import com.s8.launcher.FolderPreviewStyleProvider.FolderPreviewStyleStackProvider;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.WallpaperFileUtils;

import java.util.ArrayList;

/**
 * An icon that can appear on in the workspace representing a {@link Folder}.
 */
public class FolderIcon extends LinearLayout implements FolderInfo.FolderListener {

    /**
     * Assigned by the factories or bindDrawerFolder; it supplies settings, the drag layer and the
     * drag controller.
     */
    private Launcher mLauncher;
    /**
     * Created and bound by each factory; DropDelayRunnable and the super-folder preview read its
     * items.
     */
    Folder mFolder;
    private FolderInfo mInfo;
    /**
     * Raised on each onSaveInstanceState call.
     */
    static boolean sStaticValuesDirty = true;
    public static boolean isShareInnerRingDrawableDarkRing = false;
 
    /**
     * Built in init; onTouchEvent posts the long-press check on ACTION_DOWN and cancels it on
     * ACTION_UP or ACTION_CANCEL.
     */
    private CheckLongPressHelper mLongPressHelper;
    

    /**
     * Drives the accept animation when the clipped preview style is active; newFolderBackground
     * replaces it.
     */
    protected PreviewBackground mBackground;
    protected BubbleTextView mFolderName;
    /**
     * Sized in fromXml, fromPFolderXml and bindDrawerFolder, and filled by setPreviewBackground;
     * createSuperFolder does not assign it.
     */
    ImageView mPreviewBackground;
    /**
     * Built lazily by ensurePreviewProvider; resetPreviewProvider nulls it so the next draw builds
     * one from the current settings.
     */
    FolderPreviewStyleProvider mPreviewProvider;
    /**
     * Stays null after fromXmlDrawer until bindDrawerFolder binds a different FolderInfo, so drag
     * callbacks need one of the other factories or that bind first.
     */
    FolderRingAnimator mFolderRingAnimator = null;

    // These variables are all associated with the drawing of the preview; they are stored
    // as member variables for shared usage and to avoid computation on each frame
    private int mTotalWidth = -1;
    /**
     * When true, dispatchDraw refreshes the super-folder images even while the folder holds no
     * items.
     */
    boolean mAnimating = false;
    
    private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(this);
    private PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(this);

    /**
     * Items dropped with an animation, kept hidden in the folder until DropDelayRunnable reveals
     * them.
     */
    ArrayList<ShortcutInfo> mHiddenItems = new ArrayList<ShortcutInfo>();
    /**
     * Reference color for getFolderPreviewBackgroundDrawable: a tint is applied only when the
     * configured preview color differs from it.
     */
    final int DEFAULT_PREVIEW_BG_COLOR = Color.parseColor("#34ffffff");
    
    /**
     * Both constructors run init, so the long-press helper and background exist before a factory
     * fills in the rest.
     */
    public FolderIcon(Context context) {
        super(context);
        init();
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The callback is wrapped in FirstItemAnimationEnd so the provider can signal the end; a null
     * callback is allowed and skipped.
     */
    private void animateFirstItem(final Drawable d, int duration, final Runnable onCompleteRunnable) {
        FirstItemAnimationEnd firstItemAnimationEnd = new FirstItemAnimationEnd(this, onCompleteRunnable);
        ensurePreviewProvider().animateFirstItem(d, duration, firstItemAnimationEnd);
    }

    /**
     * The create and destroy animations call this before animateFirstItem so the provider knows
     * the drawable size and total width.
     */
    private void computePreviewDrawingParams(int drawableSize, int totalSize) {
        ensurePreviewProvider().computePreviewDrawingParams(drawableSize, totalSize);
    }
    
	/**
	 * Builds the icon for an item that is not a plain folder. It inflates the super-folder layout,
	 * binds a new Folder and then copies the folder's first item icons into the preview
	 * ImageViews. The label text and mPreviewBackground are not set here.
	 */
	static FolderIcon createSuperFolder(Launcher launcher, ViewGroup _groupFolderIcon, FolderInfo folderInfo) {
		 FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.super_folder_icon,
				 _groupFolderIcon, false);

	        icon.setClipToPadding(false);
	        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
	        setFolderNamePadding(launcher, icon);

	        icon.setTag(folderInfo);
	        icon.setOnClickListener(launcher);
	        icon.mInfo = folderInfo;
	        icon.mLauncher = launcher;
	        // A failure while formatting the content description is ignored, and the description
	        // is left unset.
	        try {
	            icon.setContentDescription(String.format(
	                    launcher.getString(R.string.folder_name_format),
	                    folderInfo.title));
	        } catch (Exception e) {
	        }
	        Folder folder = Folder.fromXml(launcher);
			int defaultFillColor;
			// The fill color comes from a resource only when both night-mode settings are on;
			// otherwise it comes from the folder background setting. It is applied only when it
			// differs from 0xFFFFFF.
			if (SettingData.getNightModeFolders(launcher) && SettingData.getNightModeEnable(launcher)) {
				defaultFillColor = ContextCompat.getColor(launcher, R.color.setting_item_color);
			} else {
				defaultFillColor = SettingData.getFolderBackgroundColor(launcher);
			}
	        if (defaultFillColor != 0xFFFFFF) {
	        	folder.setFillPaintColor(defaultFillColor);
	        }
	        folder.setDragController(launcher.getDragController());
	        folder.setFolderIcon(icon);
	        folder.bind(folderInfo);
	        icon.mFolder = folder;
	        icon.mFolderRingAnimator = new FolderRingAnimator(launcher, icon);
	        folderInfo.addListener(icon);
	        // Runs after mFolder is assigned, because it reads the folder's items in reading
	        // order.
	        setupSuperFolderPreviewApps(launcher, icon);
	        return icon;
	    }

	/**
	 * Returns the preview provider and rebuilds it when it is null, or when the style setting
	 * changed and the folder is a make folder. A cover folder (isMakefolder false) keeps its cover
	 * provider once it has one. Setting values 0 to 6 map to stack, fan, grid 2, grid 2x3, grid 3,
	 * line and clipped, and any other value falls back to stack. For example, setting 3 on a make
	 * folder yields FolderPreviewStyleGrid2x3Provider.
	 */
	private FolderPreviewStyleProvider ensurePreviewProvider() {
		int folderPreviewBackground = SettingData.getFolderPreviewStyle(mLauncher);
		if (mPreviewProvider == null
				|| (mPreviewProvider.getStyle() != folderPreviewBackground && mInfo.isMakefolder)) {
			if (mInfo.isMakefolder) {
				switch (folderPreviewBackground) {
				case 0:
					mPreviewProvider = new FolderPreviewStyleStackProvider(this);
					break;
				case 1:
					mPreviewProvider = new FolderPreviewStyleFanProvider(this);
					break;
				case 2:
					mPreviewProvider = new FolderPreviewStyleGrid2Provider(this);
					break;
				case 3:
					mPreviewProvider = new FolderPreviewStyleGrid2x3Provider(this);
					break;
				case 4:
					mPreviewProvider = new FolderPreviewStyleGrid3Provider(this);
					break;
				case 5:
					mPreviewProvider = new FolderPreviewStyleLineProvider(this);
					break;
				case 6:
					mPreviewProvider = new FolderPreviewStyleClippedProvider(this);
					break;
				default:
					mPreviewProvider = new FolderPreviewStyleStackProvider(this);
				}
			} else {
				mPreviewProvider = new FolderPreviewStyleMakeCoverProvider(this);
			}
			
			// Before Lollipop the clipped style gets a software layer and every other style gets
			// no layer; from Lollipop on the layer type is left untouched.
			boolean withClip = mPreviewProvider instanceof FolderPreviewStyleClippedProvider;
			if (!Utilities.ATLEAST_LOLLIPOP) {
				if (withClip) setLayerType(LAYER_TYPE_SOFTWARE, null);
				else setLayerType(LAYER_TYPE_NONE, null);
			}
			
		}
		
		if(mPreviewProvider == null) {
			throw new RuntimeException("FolderPreviewStyleProvider is null");
		}
		
		return mPreviewProvider;
	}

	 /**
	  * Builds a folder icon from the folder_icon layout with the same sizing and Folder binding as
	  * fromXml. It passes isEditingName true, so unless the folder has a custom icon the preview
	  * shows the edit-mode drawable. It sets no bottom margin and does not recompute the make,
	  * most-use, game-boost or toolbox flags.
	  */
	 static FolderIcon fromPFolderXml(Launcher launcher, ViewGroup _groupFolderIcon, FolderInfo folderInfo) {
		 FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon,
				 _groupFolderIcon, false);

	        icon.setClipToPadding(false);
	      
	        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
	        icon.mFolderName.setText(folderInfo.title);
	        setFolderNamePadding(launcher, icon);
	        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
	        DeviceProfile d = LauncherAppState.getInstance().getDynamicGrid()
	                .getDeviceProfile();
	        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.mPreviewBackground.getLayoutParams();
	        lp.topMargin = d.folderBackgroundOffset;
		// The scale applies only when the launcher's isIconScale is set; for example, a
		// folderIconSizePx of 144 at scale 0.9 gives 129 px, because the int cast drops the 0.6.
		float scale = 1.0f;
		if (launcher.isIconScale) {
			scale = getFolderIconScale(launcher, folderInfo);
		}
	        lp.width = (int) (d.folderIconSizePx * scale);
	        lp.height = (int) (d.folderIconSizePx * scale);

	        icon.setTag(folderInfo);
	        icon.setOnClickListener(launcher);
	        icon.mInfo = folderInfo;
	        icon.mLauncher = launcher;
	        try {
	            icon.setContentDescription(String.format(
	                    launcher.getString(R.string.folder_name_format),
	                    folderInfo.title));
	        } catch (Exception e) {
	        }
	        icon.setPreviewBackground(folderInfo, true);
	        Folder folder = Folder.fromXml(launcher);
			int defaultFillColor;
			if (SettingData.getNightModeFolders(launcher) && SettingData.getNightModeEnable(launcher)) {
				defaultFillColor = ContextCompat.getColor(launcher, R.color.setting_item_color);
			} else {
				defaultFillColor = SettingData.getFolderBackgroundColor(launcher);
			}
	        if (defaultFillColor != 0xFFFFFF) {
	        	folder.setFillPaintColor(defaultFillColor);
	        }
	        folder.setDragController(launcher.getDragController());
	        folder.setFolderIcon(icon);
	        folder.bind(folderInfo);
	        icon.mFolder = folder;
	        icon.mFolderRingAnimator = new FolderRingAnimator(launcher, icon);
	        folderInfo.addListener(icon);
	        return icon;
	    }

    /**
     * Main factory for workspace and dock folders: it inflates the given layout, derives the
     * folder's type flags from settings, binds a Folder and then draws the preview background.
     */
    static FolderIcon fromXml(int layoutResId, Launcher launcher, ViewGroup group,
            FolderInfo folderInfo) {
    	

        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(layoutResId, group, false);

        icon.setClipToPadding(false);

		icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
		// Label shadows follow the desktop setting only for the desktop and hotseat containers;
		// other containers keep the layout's default.
		if (folderInfo.container == LauncherSettings.Favorites.CONTAINER_DESKTOP || folderInfo.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
			icon.mFolderName.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(launcher));
		}
		icon.mFolderName.setText(folderInfo.title);
        setFolderNamePadding(launcher, icon);

        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        DeviceProfile d = LauncherAppState.getInstance().getDynamicGrid()
                .getDeviceProfile();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.mPreviewBackground.getLayoutParams();
        lp.topMargin = d.folderBackgroundOffset;
        // The bottom margin is a third of the top offset; for example, an offset of 10 px gives 3
        // px after integer division.
        lp.bottomMargin = d.folderBackgroundOffset/3;
		float scale = 1.0f;
		if (launcher.isIconScale) {
			scale = getFolderIconScale(launcher, folderInfo);
		}
        lp.width = (int) (d.folderIconSizePx * scale);
        lp.height = (int) (d.folderIconSizePx * scale);
        
        // A folder whose id appears in the cover key as ":id;" becomes a cover folder. For
        // example, id 12 with the key ":5;:12;" matches, so isMakefolder is false and its first
        // item's icon is used as the preview.
        long folderId = folderInfo.id;
        folderInfo.isMakefolder = true;
        String makeFolderKey = SettingData.getFolderMakeCoverKey(launcher);
        if (makeFolderKey.contains(":" + folderId + ";")) {
        	folderInfo.isMakefolder = false;
        }
		folderInfo.isMostusefolder = FolderInfo.getIsMostUseFolderId(launcher, folderId);
		folderInfo.isGameboostfolder = FolderInfo.getIsGameBoostFolderId(launcher, folderId);
		folderInfo.isToolboxfolder = FolderInfo.getIsToolboxFolderId(launcher, folderId);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.mInfo = folderInfo;
        icon.mLauncher = launcher;
        try {
            icon.setContentDescription(String.format(
                    launcher.getString(R.string.folder_name_format),
                    folderInfo.title));
        } catch (Exception e) {
        }
        Folder folder = Folder.fromXml(launcher);
		int defaultFillColor;
		if (SettingData.getNightModeFolders(launcher) && SettingData.getNightModeEnable(launcher)) {
			defaultFillColor = ContextCompat.getColor(launcher, R.color.setting_item_color);
		} else {
			defaultFillColor = SettingData.getFolderBackgroundColor(launcher);
		}
        if (defaultFillColor != 0xFFFFFF) {
        	folder.setFillPaintColor(defaultFillColor);
        }
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        // mInfo was just set to folderInfo, so this unbinds the same info that the new Folder
        // binds on the next line.
        icon.mInfo.unbind();
        folder.bind(folderInfo);
        icon.mFolder = folder;
        // Must follow the isMakefolder computation and the mFolder assignment: the provider choice
        // reads the flag, and a cover folder's background comes from mFolder's first item.
        icon.setPreviewBackground(folderInfo, false);
        icon.mFolderRingAnimator = new FolderRingAnimator(launcher, icon);
        folderInfo.addListener(icon);
        return icon;
    }

    
    /**
     * Builds a reusable drawer folder icon bound to a placeholder FolderInfo; bindDrawerFolder
     * later binds the real folder. It sets no tag, click listener or ring animator.
     */
    public static FolderIcon fromXmlDrawer(final Launcher launcher,
	    ViewGroup parent) {
	
	FolderIcon folderIcon = (FolderIcon) LayoutInflater.from(launcher)
		.inflate(R.layout.folder_icon, parent, false);
	folderIcon.setClipToPadding(false);
	
	folderIcon.mFolderName = (BubbleTextView) folderIcon
		.findViewById(R.id.folder_icon_name);
	
	// The label color comes from the drawer setting rather than the desktop settings used by
	// fromXml.
	int foldericonNameColor = SettingData.getDrawerIconLabelColor(launcher);
	folderIcon.mFolderName.setTextColor(foldericonNameColor);
	setFolderNamePadding(launcher, folderIcon);
	
	DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid()
		.getDeviceProfile();
	
	// A drawer text size of 0 hides the label; otherwise size, shadows and an optional typeface
	// are applied.
	if (grid.drawerTextSize == 0) {
	    folderIcon.mFolderName.setTextVisibility(false);
	} else {
	    folderIcon.mFolderName.setTextSize(TypedValue.COMPLEX_UNIT_SP,
		    grid.drawerTextSize);
	    folderIcon.mFolderName.setShadowsEnabled(Launcher.isFontShadows);
	    if (grid.typeface != null) {
		folderIcon.mFolderName.setTypeface(grid.typeface,
			grid.typefaceStyle);
	    }
	}
	
	folderIcon.mPreviewBackground = (ImageView) folderIcon
		.findViewById(R.id.preview_background);
	
	Folder folder = Folder.fromXml(launcher);
	int defaultFillColor;
	if (SettingData.getNightModeFolders(launcher)
		&& SettingData.getNightModeEnable(launcher)) {
	    defaultFillColor = ContextCompat.getColor(launcher, R.color.setting_item_color);
	} else {
	    defaultFillColor = SettingData.getFolderBackgroundColor(launcher);
	}
	
	if (defaultFillColor != 0xFFFFFF) {
	    folder.setFillPaintColor(defaultFillColor);
	}

	// The placeholder is flagged as a make folder so that ensurePreviewProvider picks a style
	// provider instead of the cover one.
	FolderInfo folderInfo = new FolderInfo();
	folderIcon.mInfo = folderInfo;
	folderInfo.isMakefolder = true;
	folderInfo.isMostusefolder = false;
	folderInfo.isGameboostfolder = false;
	folderInfo.isToolboxfolder = false;
	
	folderIcon.mLauncher = launcher;
	folder.setDragController(launcher.getDragController());
	folder.setFolderIcon(folderIcon);
	folderIcon.mInfo.unbind();
	folder.bind(folderIcon.mInfo);
	folderIcon.mFolder = folder;
		
	return folderIcon;
    }

	/**
	 * Multiplies 1 by the size setting for the hotseat, the desktop or the -200 container, and
	 * returns 1 for any other container. For example, a hotseat folder with a dock size of 0.8
	 * gets 0.8.
	 */
	public static float getFolderIconScale(Context context, int container) {
		float scale = 1f;
		switch (container) {
		case LauncherSettings.Favorites.CONTAINER_HOTSEAT:
			scale *= SettingData.getDockIconSize(context);
			break;
		case LauncherSettings.Favorites.CONTAINER_DESKTOP:
			scale *= SettingData.getDesktopIconScale(context);
			break;
		case -200:
			scale *= SettingData.getDrawerIconScale(context);
			break;
		}
		return scale;
	}

	/**
	 * The container is narrowed to int before the switch.
	 */
	public static float getFolderIconScale(Context context, FolderInfo info) {
		return getFolderIconScale(context, (int) info.container);
	}
	
    /**
     * Called from both constructors; the PreviewBackground made here has no invalidate delegate,
     * unlike the one from newFolderBackground.
     */
    private void init() {
        mLongPressHelper = new CheckLongPressHelper(this);
        mBackground = new PreviewBackground(this);
    }

    /**
     * Accepts only application or shortcut items, and only while the folder is not full, not open
     * and not the dropped item itself. It also rejects everything when this icon's own itemType is
     * -4; for example, dragging another folder onto it returns false.
     */
    private boolean willAcceptItem(ItemInfo item) {
        final int itemType = item.itemType;
        return ((itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION ||
                    itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT) &&
                    !mFolder.isFull() && item != mInfo && !mInfo.opened && mInfo.itemType != -4);
    }

    /**
     * dragInfo must be an ItemInfo, or the cast throws; a destroyed folder refuses all drops.
     */
    public final boolean acceptDrop(Object dragInfo) {
        final ItemInfo item = (ItemInfo) dragInfo;
        return !mFolder.isDestroyed() && willAcceptItem(item);
    }

    public final void addItem(ShortcutInfo item) {
        mInfo.add(item);
    }

    /**
     * Rebinds this drawer icon only when fi differs from the current info, but it invalidates in
     * every case. mLauncher must already be set, because it is read for the padding before l
     * replaces it.
     */
    public final void bindDrawerFolder(FolderInfo fi, Launcher l) {
	if (mInfo != fi) {
	    mFolderName.setText(fi.title);
	    
	    DeviceProfile d = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
	    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPreviewBackground.getLayoutParams();
	    
	    int paddingFolder = mLauncher.getResources().getDimensionPixelOffset(R.dimen.all_apps_icon_top_bottom_padding);
	    
	    // In landscape the top padding grows by a quarter; for example, 16 px becomes 20 px.
	    if (d.isLandscape) {
		paddingFolder = paddingFolder + paddingFolder/4;
	    }
	    
	    setPadding(0, paddingFolder, 0, 0);
	    
	    lp.topMargin = d.folderBackgroundOffset;
	    // The bottom margin is a third of the offset in landscape and 60% in portrait; for
	    // example, an offset of 10 px gives 3 px or 6 px.
	    lp.bottomMargin = d.isLandscape ? d.folderBackgroundOffset/3
		    : (int) (d.folderBackgroundOffset * 0.6f);
		float scale = 1.0f;
		if (l.isIconScale) {
			scale = getFolderIconScale(l, fi);
		}
		lp.width = (int) (d.folderIconSizePx * scale);
		lp.height = (int) (d.folderIconSizePx * scale);
	    
	    // Drawer folders are always treated as plain make folders, whatever their id.
	    fi.isMakefolder = true;
	    fi.isMostusefolder = false;
             fi.isGameboostfolder = false;
             fi.isToolboxfolder = false;
	    setTag(fi);
	    setOnClickListener(l);
	    mInfo = fi;
	    mLauncher = l;
	    try {
		setContentDescription(String.format(
			l.getString(R.string.folder_name_format),
			fi.title));
	    } catch (Exception e) {
	    }
	    int defaultFillColor;
	    if (SettingData.getNightModeFolders(l)
		    && SettingData.getNightModeEnable(l)) {
		defaultFillColor = ContextCompat.getColor(l, R.color.setting_item_color);
	    } else {
		defaultFillColor = SettingData.getFolderBackgroundColor(l);
	    }
	    if (defaultFillColor != 0xFFFFFF) {
		mFolder.setFillPaintColor(defaultFillColor);
	    }
	    mFolder.setDragController(l.getDragController());
	    mFolder.setFolderIcon(this);
	    fi.unbind();
	    mFolder.bind(fi);
	    setPreviewBackground(fi, false);
	    mFolderRingAnimator = new FolderRingAnimator(l, this);
	    fi.addListener(this);
	}
	invalidate();
    }
    
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        // Cancel the long press for the icon
        mLongPressHelper.cancelLongPress();
    }
    
    /**
     * The children draw first, so the folder preview is painted over the layout. Other item types
     * refresh the super-folder images when the folder has items or mAnimating is set.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draw the preview
        super.dispatchDraw(canvas);
        if (mInfo.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER) {
        	ensurePreviewProvider().drawPreviewItems(canvas);
        } else {
            if (mFolder != null && (mFolder.getItemCount() != 0 || mAnimating)) {
                setupSuperFolderPreviewApps(mLauncher, this);
            }
        }
    }

    final FolderInfo getFolderInfo() {
        return mInfo;
    }

    public final boolean getTextVisible() {
        return mFolderName.getVisibility() == VISIBLE;
    }

    /**
     * Unlike the background from init, this one gets the icon as its invalidate delegate.
     */
    public final void newFolderBackground() {
        mBackground = new PreviewBackground(this);
        mBackground.setInvalidateDelegate(this);
    }

    @Override
    public final void onAdd(ShortcutInfo item) {
        invalidate();
        requestLayout();
    }

    /**
     * A type -2 icon only shows the pressed state. Any other icon must sit in a CellLayout two
     * parents up with CellLayout.LayoutParams, or the casts throw. The clipped style animates
     * mBackground, and the other styles animate the ring through the cell layout.
     */
    public final void onDragEnter(Object dragInfo) {
        if (mFolder.isDestroyed() || !willAcceptItem((ItemInfo) dragInfo)) return;
        if (mInfo.itemType == -2) {
			setPressed(true);
		} else {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
			CellLayout cl = (CellLayout) getParent().getParent();
			if (mPreviewProvider != null && mPreviewProvider instanceof FolderPreviewStyleClippedProvider) {
				mBackground.animateToAccept(cl, lp.cellX, lp.cellY);
			} else {
				mFolderRingAnimator.setCell(lp.cellX, lp.cellY);
				mFolderRingAnimator.setCellLayout(cl);
				mFolderRingAnimator.animateToAcceptState();
				cl.showFolderAccept(mFolderRingAnimator);
			}
		}
    }

    /**
     * Both animations are reset whatever onDragEnter started, so mFolderRingAnimator must be
     * non-null here.
     */
    public final void onDragExit() {
        mBackground.animateToRest();
        mFolderRingAnimator.animateToNaturalState();
        if (mInfo.itemType == -2) {
			setPressed(false);
		}
    }

    /**
     * A drag from all apps arrives as an AppInfo and is turned into a new shortcut; any other
     * dragInfo must already be a ShortcutInfo.
     */
    public final void onDrop(DragObject d) {
		ShortcutInfo item;
		if (d.dragInfo instanceof AppInfo) {
			// Came from all apps -- make a copy
			item = ((AppInfo) d.dragInfo).makeShortcut();
		} else {
			item = (ShortcutInfo) d.dragInfo;
		}
		mFolder.notifyDrop();
		// The index is the current item count, so the new item animates into the next free preview
		// slot; for example, a folder with 3 items targets index 3.
		onDrop(item, d.dragView, null, 1.0f, mInfo.contents.size(),
				d.postAnimationRunnable);
	}

    @Override
    public final void onItemsChanged() {
		// Type -2 icons refresh their fixed preview images before the provider is consulted.
		if (mInfo.itemType == -2) {
			setupSuperFolderPreviewApps(mLauncher, this);
		}
        FolderPreviewStyleProvider provider = ensurePreviewProvider();
        // Only the clipped style caches per-item drawing parameters, which must be recomputed when
        // the contents change.
        if (provider instanceof FolderPreviewStyleClippedProvider) {
            FolderPreviewStyleClippedProvider clippedProvider = (FolderPreviewStyleClippedProvider) provider;
            clippedProvider.updateItemDrawingParams(true);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public final void onRemove(ShortcutInfo item, boolean animate) {
        invalidate();
        requestLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        sStaticValuesDirty = true;
        return super.onSaveInstanceState();
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
        mFolderName.setText(title.toString());
        try {
            setContentDescription(String.format(
                    getContext().getString(R.string.folder_name_format), title));
        } catch (Exception e) {
        }
    }
    
    /**
     * Starts true and nothing in this class changes it; when it is false, lifting the finger plays
     * the press animation and schedules the release animation.
     */
    boolean isEnableDown = true;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	
            	// The release runs 100 ms later on the decor view's handler, so getContext() must
            	// be an Activity.
            	if (!isEnableDown) {
            		final Animation animation = AnimationUtils.loadAnimation(getContext(),
            				R.anim.folder_icon_press);
            		animation.setFillAfter(true);
                	final Runnable resetRunnable = new ResetPressRunnable(this);
                    startAnimation(animation);
                    ((Activity)getContext()).getWindow().getDecorView().getHandler().removeCallbacks(resetRunnable);
                	((Activity)getContext()).getWindow().getDecorView().getHandler().postDelayed(resetRunnable, 100);
				}
    			mLongPressHelper.cancelLongPress();
                break;
        }

        return result;
    }
    
    
	/**
	 * Plays the release animation that pairs with the press animation from onTouchEvent.
	 */
	class ResetPressRunnable implements Runnable {
		private FolderIcon fIcon;
    	ResetPressRunnable(FolderIcon fIcon) {
			this.fIcon = fIcon;
		}
    	
		@Override
		public void run() {
			if (fIcon == null || (!(fIcon instanceof View))) {
				return;
			}
			final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.folder_icon_release);
			animation.setFillAfter(true);
			fIcon.startAnimation(animation);
		}
	}

    /**
     * Turns a drop onto a single icon into a folder. It measures the target's top compound
     * drawable, animates it into the first preview slot over 350 ms and adds its info. Then it
     * drops the dragged item at index 1, the second slot.
     */
    public final void performCreateAnimation(final ShortcutInfo destInfo, final View destView,
            final ShortcutInfo srcInfo, final DragView srcView, Rect dstRect,
            float scaleRelativeToDragLayer, Runnable postAnimationRunnable) {

        // These correspond two the drawable and view that the icon was dropped _onto_
        Drawable animateDrawable = ((TextView) destView).getCompoundDrawables()[1];
        computePreviewDrawingParams(animateDrawable.getIntrinsicWidth(),
                destView.getMeasuredWidth());

        // This will animate the first item from it's position as an icon into its
        // position as the first item in the preview
        animateFirstItem(animateDrawable, 350, null);
        addItem(destInfo);

        // This will animate the dragView (srcView) into the new folder
        onDrop(srcInfo, srcView, dstRect, scaleRelativeToDragLayer, 1, postAnimationRunnable);
    }

    /**
     * Runs the first-item animation over 200 ms with the drawable of the view that replaces the
     * folder; onCompleteRunnable runs when it ends.
     */
    public final void performDestroyAnimation(final View finalView,
            Runnable onCompleteRunnable) {
        Drawable animateDrawable = ((TextView)finalView).getCompoundDrawables()[1];
        computePreviewDrawingParams(animateDrawable.getIntrinsicWidth(),
                finalView.getMeasuredWidth());

        // This will animate the first item from it's position as an icon into its
        // position as the first item in the preview
        animateFirstItem(animateDrawable, 200, onCompleteRunnable);
    }

    /**
     * Clears the item's grid position because it now lives inside the folder. With a view, it
     * animates the view into the preview slot at index and hides the item until the reveal 400 ms
     * later; without one, it just adds the item.
     */
    private void onDrop(final ShortcutInfo item, DragView animateView,
            Rect finalRect, float scaleRelativeToDragLayer,
            int index, Runnable postAnimationRunnable) {

        item.cellX = -1;
        item.cellY = -1;

        // Typically, the animateView corresponds to the DragView; however, if this is being done
        // after a configuration activity (ie. for a Shortcut being dragged from AllApps) we
        // will not have a view to animate
        if (animateView != null) {
            DragLayer dragLayer = mLauncher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getViewRectRelativeToSelf(animateView, from);
            Rect to = finalRect;
            // Without a target rectangle, the icon's own bounds in the drag layer are used, along
            // with the scale that call returns.
            if (to == null) {
                to = new Rect();
                scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf(this, to);
            }

            ensurePreviewProvider().animateDragView(dragLayer, animateView, from, to,
                    scaleRelativeToDragLayer, index, postAnimationRunnable);

            // The item is hidden right after it is added so it does not show in the open folder
            // before the drag view lands.
            addItem(item);
            mHiddenItems.add(item);
            mFolder.hideItem(item);
            postDelayed(new DropDelayRunnable(this, item), 400);
        } else {
            addItem(item);
        }
    }

    /**
     * Picks the label's top padding. In portrait the value depends on whether the background
     * setting is 5 and on whether the style setting is 6 (the clipped style), which on small
     * phones uses a smaller value or none. In landscape the padding is set only for background 5
     * and stays 0 otherwise. A missing resource prints a stack trace and leaves the padding
     * unchanged.
     */
    private static void setFolderNamePadding(Context context, FolderIcon folderIcon) {
	try {
	    int paddingIcon = 0;
	    final boolean isSmallPhone = Utilities.isSmallPhone(context);
	    final boolean isLandscape = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isLandscape;
	    if (!isLandscape) {
		if (SettingData.getFolderPreviewBackground(context) == 5) {
		    paddingIcon = context.getResources().getDimensionPixelOffset(
			    R.dimen.folder_name_touchwiz_margin_padding);
		    
		    if (SettingData.getFolderPreviewStyle(context) == 6 
		    		&& !isSmallPhone) {
			paddingIcon = context.getResources().getDimensionPixelOffset(
				R.dimen.folder_name_touchwiz_clip_margin_padding);
		    }
		} else {
		    paddingIcon = context.getResources().getDimensionPixelOffset(
			    R.dimen.folder_name_margin_padding);
		    
		    if (SettingData.getFolderPreviewStyle(context) == 6) {
			paddingIcon = context.getResources().getDimensionPixelOffset(
				isSmallPhone ? R.dimen.folder_name_clip_small_margin_padding
						: R.dimen.folder_name_clip_margin_padding);
		    }
		}
	    } else if (SettingData.getFolderPreviewBackground(context) == 5) {
		paddingIcon = context.getResources().getDimensionPixelOffset(
			R.dimen.folder_name_touchwiz_clip_margin_padding);
	    }
	    
	    folderIcon.mFolderName.setPadding(0, paddingIcon, 0, 0);
	} catch (Resources.NotFoundException e) {
	    e.printStackTrace();
	}
    }

    
    /**
     * Chooses the preview image and its padding. A custom icon or edit mode uses 10 px. A make
     * folder uses 0 for backgrounds 1 to 4, 15 for 5 and 5 otherwise, and a cover folder uses 10.
     * For example, background setting 2 gives a 0 px inset.
     */
    private void setPreviewBackground(FolderInfo folderInfo, boolean isEditingName) {
		Drawable background = null;
		int padding = 10;
		if (folderInfo.customIcon) {
			background = new BitmapDrawable(folderInfo.bitmapIcon);
		} else {

			if (isEditingName) {
				background = getResources().getDrawable(R.drawable.edit_mode_private_folder_preview);
			} else {
				background = getFolderPreviewBackgroundDrawable(mLauncher);
				padding = 5;
				Launcher launcher = mLauncher;
				if (mInfo.isMakefolder) {
					 switch(SettingData.getFolderPreviewBackground(launcher)) {
					 case 1:
					 padding = 0;
					 break;
					 case 2:
					 padding = 0;
					 break;
					 case 3:
					 padding = 0;
					 break;
					 case 4:
					 padding = 0;
					 break;
					 case 5:
					 padding = 15;
					 break;
					 default:
				 }
				}else{
					 padding = 10;
				}
			}
			
		}

		// Any exception here is swallowed, including the one thrown when mPreviewBackground was
		// never assigned.
		try {
			mPreviewBackground.setPadding(padding, padding, padding, padding);
			mPreviewBackground.setImageDrawable(background);
		} catch (Exception e) {
		}
	}

    public final void setFolderIconNameColor(int color) {
        if (mFolderName != null) {
            mFolderName.setTextColor(color);
        }
    }

    public final void setPreviewBackground(FolderInfo folderInfo) {
    	setPreviewBackground(folderInfo, false);
    }

    /**
     * Labels of type -2 icons stay invisible even when visible is true.
     */
    public final void setTextVisible(boolean visible) {
        if (visible && mInfo.itemType != -2) {
            mFolderName.setVisibility(VISIBLE);
        } else {
            mFolderName.setVisibility(INVISIBLE);
        }
    }

    /**
     * Forces ensurePreviewProvider to rebuild from the current settings, for example after the
     * folder preview style setting changes.
     */
    public final void resetPreviewProvider() {
	mPreviewProvider = null;
    }
    
	/**
	 * Fills the preview ImageViews that the layout has, up to four, from the folder's first items
	 * in reading order. Leftover slots are cleared. For example, 2 items with 4 slots fill slots 0
	 * and 1 and reset slots 2 and 3. Each item view must be a TextView whose top compound drawable
	 * is its icon.
	 */
	private static void setupSuperFolderPreviewApps(Launcher launcher, FolderIcon superFolder) {
        final ImageView apps1 = (ImageView) superFolder.findViewById(R.id.preview_image_1);
        final ImageView apps2 = (ImageView) superFolder.findViewById(R.id.preview_image_2);
        final ImageView apps3 = (ImageView) superFolder.findViewById(R.id.preview_image_3);
        final ImageView apps4 = (ImageView) superFolder.findViewById(R.id.preview_image_4);
        final ArrayList<View> elements = superFolder.mFolder.getItemsInReadingOrder();
        final ArrayList<View> apps = new ArrayList<View>();
        if (apps1 != null) apps.add(apps1);
        if (apps2 != null) apps.add(apps2);
        if (apps3 != null) apps.add(apps3);
        if (apps4 != null) apps.add(apps4);
        int size = Math.min(elements.size(), apps.size());
        for (int i = 0; i < size; i++) {
            ImageView app = (ImageView) apps.get(i);
            TextView custom = (TextView) elements.get(i);
            Drawable d = custom.getCompoundDrawables()[1];
            app.setImageDrawable(d);
            app.setTag(custom.getTag());
            app.setOnClickListener(launcher);
            app.setOnTouchListener(new ItemTouchListener(launcher));
        }
        if (size < apps.size()) {
            for (int i = size; i < apps.size(); i++) {
                ImageView app = (ImageView) apps.get(i);
                app.setImageDrawable(null);
                app.setTag(null);
                app.setOnClickListener(null);
                app.setOnTouchListener(null);
            }
        }
    }
	



	/**
	 * Hands touches on a preview image to the drag controller unless the workspace is locked;
	 * returning false lets the view's click handling proceed.
	 */
	static class ItemTouchListener implements OnTouchListener {
		private Launcher mLauncher;

		ItemTouchListener(Launcher launcher) {
			mLauncher = launcher;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return !mLauncher.isWorkspaceLocked() && mLauncher.getDragController().onTouchEvent(event);
		}
		
	}
	
    /**
     * A make folder builds a drawable from the background setting, but only when the provider
     * reports a preview background resource greater than 0. Backgrounds 1, 2, 3 and 5 are tinted
     * with MULTIPLY when the configured color differs from the default, and 4 and 6 are not.
     * Background 5 is also set to alpha 127. Other settings return null. A cover folder returns
     * its first item's icon, or null when it is empty.
     */
    public final Drawable getFolderPreviewBackgroundDrawable(Context context) {
	Drawable background = null;
	if (mInfo.isMakefolder) {
		int folderPreviewBackground = SettingData.getFolderPreviewBackground(context);
		int previewBackground = ensurePreviewProvider().getPreviewBackground();
		int _defaultFillColor = DEFAULT_PREVIEW_BG_COLOR; 
	    int defaultFillColor;
	    if (SettingData.getNightModeFolders(context)
		    && SettingData.getNightModeEnable(context)) {
		defaultFillColor = ContextCompat.getColor(context, R.color.setting_item_color);
	    } else {
		defaultFillColor = SettingData.getFolderPreviewBackgroundColor(context);
	    }
	    
	    
	    if (previewBackground > 0) {
		switch (folderPreviewBackground) {
		case 6:
		    background = WallpaperFileUtils.getSaveCustomDrawable(getResources());
		    break;
		case 4:
		    background = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
		    break;
		case 2:
		    background = getResources().getDrawable(R.drawable.portal_square_inner_holo);
		    if (defaultFillColor != _defaultFillColor) {
			background.setColorFilter(defaultFillColor,
				PorterDuff.Mode.MULTIPLY);
		    }
		    break;
		case 3:
		    background = getResources().getDrawable(R.drawable.portal_disc_inner_holo);
		    if (defaultFillColor != _defaultFillColor) {
			background.setColorFilter(defaultFillColor,
				PorterDuff.Mode.MULTIPLY);
		    }
		    break;
		case 1:
		    // Background 1 uses the provider's own resource, while the other cases use fixed
		    // drawables.
		    background = getResources().getDrawable(previewBackground);
		    if (defaultFillColor != _defaultFillColor) {
			background.setColorFilter(defaultFillColor,
				PorterDuff.Mode.MULTIPLY);
		    }
		    break;
		case 5:
		    background = getResources().getDrawable(R.drawable.portal_s8_preview_bg);
		    background.setAlpha(127);
		    if (defaultFillColor != _defaultFillColor) {
			background.setColorFilter(defaultFillColor,
				PorterDuff.Mode.MULTIPLY);
		    }
		    break;
		}
		}
	} else {
		ArrayList<View> elements = mFolder.getItemsInReadingOrder();
		if (elements.size() > 0) {
			TextView custom = (TextView) elements.get(0);
			background = custom.getCompoundDrawables()[1];
		}
	}
	return background;
    }

    /**
     * Scheduled 400 ms after an animated drop to make the hidden item visible again in the folder.
     */
    class DropDelayRunnable implements Runnable {
		private FolderIcon fIcon;
		ShortcutInfo info;
    	DropDelayRunnable(FolderIcon fIcon, ShortcutInfo info) {
			this.fIcon = fIcon;
			this.info = info;
		}

		@Override
		public void run() {
			// The item is shown only if it is still pending. Only this item is then removed
			// from the pending list.
			if (fIcon != null && (fIcon instanceof View)
					&& fIcon.mHiddenItems.contains(info)) {
				// The item is revealed only if it is still in mHiddenItems, so an item already
				// removed from the pending list is left alone.
				mFolder.showItem(info);
				mHiddenItems.remove(info);
			}
		
		}
	}

    // Runs the completion callback once the first-item preview animation has finished
    class FirstItemAnimationEnd implements Runnable {
		private FolderIcon fIcon;
		private Runnable onCompleteRunnable;
		FirstItemAnimationEnd(FolderIcon fIcon, Runnable onCompleteRunnable) {
			this.fIcon = fIcon;
			this.onCompleteRunnable = onCompleteRunnable;
		}

		@Override
		public void run() {
			if (onCompleteRunnable != null) {
				onCompleteRunnable.run();
			}
		}
	}
}
