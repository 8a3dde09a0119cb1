/*
 * Lets the user change the label and icon of one launcher item, then reports the result by
 * broadcast. The caller starts it through startActivity with the item's id, title, bitmap,
 * component name and page state, and onCreate reads these back. The icon can be masked with a
 * template, put on a white base, swapped for an icon-pack icon (request 16), swapped for a picked
 * and cropped image (requests 14 then 15), or reset to the app or theme default. The fields icon,
 * tempBitmap, tempIconBase, isAddIconBase and isReset are shared by all these paths and decide
 * what applyTemplate, setAddIconBase and the OK handler work on. OK sends the id, trimmed title,
 * shown bitmap, component and flags in a broadcast and closes; Cancel and the back arrow close
 * without sending anything.
 */
package com.s8.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galaxys9.launcher.R;
import com.launcher.theme.ThemeEventCallback;
import com.launcher.theme.ThemeIcon;
import com.launcher.theme.ThemeIconPicker;
import com.s8.http.EventLogger;
import com.s8.launcher.desktop.ChangeIconPreference;
import com.s8.launcher.desktop.ChangeIconSelectActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.BitmapUtil;
import com.s8.launcher.util.FileUtil;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own listener for the reset, Cancel and OK clicks, and for focus and editor
 * actions on the label field.
 */
public class EditInfoActivity extends AppCompatActivity implements
        View.OnClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener {


    /**
     * Scales a bitmap to about w by h, treating each scale factor separately, and returns null for
     * a null input. For example, a 192x192 bitmap with w = h = 144 gets factors 0.75 and becomes
     * 144x144.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) return null;
        int witdh = bitmap.getHeight();
        int height = bitmap.getWidth();
        // Each factor is target over source, clamped to at least 0.2, so a 192-pixel side asked to
        // become 20 is scaled by 0.2 to about 38 pixels instead.
        float wp = Math.max(0.2f, (float) h / witdh);
        float ph = Math.max(0.2f, (float) w / height);
        Matrix matrix = new Matrix();
        matrix.postScale(ph, wp);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, height, witdh, matrix, true);
        return bitmap;
    }

    /**
     * Drawable ids for the template grid, filled in onCreate. Positions 0 to 7 are the masks, 8 is
     * the icon-pack tile and 9 is the picture tile, and TemplateItemClickListener depends on this
     * order.
     */
    ArrayList<Integer> mDatas = new ArrayList<Integer>();
    /**
     * Working bitmap, reassigned by the template, base, reset and result paths, so its value
     * depends on the last action.
     */
    Bitmap icon;
    private EditText editIconName;
    ImageView appIcon;
    private EditInfoActivity$TemplateListAdapter mTemplateListAdapter;
    private RecyclerView TemplateList;
    private Button editCancel;
    private Button editOK;
    /**
     * White-base version made by the last setAddIconBase(true). applyTemplate masks this one while
     * isAddIconBase is set.
     */
    Bitmap tempIconBase;
    /**
     * Current icon without a white base or template. It is set from the launch intent, a cropped
     * or picked image, a pack icon or a reset, and unticking the base checkbox shows it again.
     */
    Bitmap tempBitmap;
    private InputMethodManager mInputMethodManager;
    /**
     * Value of the drawer checkbox, sent with OK.
     */
    boolean isApplyInDrawer = false;
    /**
     * Item id from the launch intent, or -1 when the extra is absent; the database calls and the
     * broadcast use it.
     */
    private long id;
    private String title;
    /**
     * Path where the crop step is asked to write its PNG, and the fallback source when the crop
     * result has no URI.
     */
    private String tempFile;
    /**
     * 0 when a component name was passed (an app shortcut), 1 when none was (a launcher-owned item
     * whose icon lives in the database).
     */
    private int itemType;
    private ImageView resetIcon;
    private ComponentName mComponentName;
    /**
     * When true, a picked image does not go to the crop step, and request 15 is never started.
     */
    private boolean isNoCrop = false;
    private CheckBox mCheckBox;
    /**
     * True when the caller passed launcher_state as true; it decides whether the drawer checkbox
     * is shown.
     */
    private boolean isWorkspace = false;
    /**
     * Set by the reset icon, cleared by any template tile tap and by OK when a reset itemType 1
     * entry has a new label.
     */
    boolean isReset = false;
    /**
     * Mirrors the white-base checkbox; applyTemplate reads it to choose between tempIconBase and
     * tempBitmap.
     */
    boolean isAddIconBase = false;
    private CheckBox mAddIconBase;
    private Toolbar toolbar;

    // Masks the current icon with the chosen template shape
    void applyTemplate(int position) {
        // Picks the unmasked source so each tap masks a fresh copy and never stacks templates.
        if (isAddIconBase) {
            icon = tempIconBase;
        } else {
            icon = tempBitmap;
        }
        Bitmap source = icon;
        Bitmap template = BitmapFactory.decodeResource(getResources(), mDatas.get(position).intValue());
        // When both factors are 1, the mask covers the whole icon. Otherwise it is scaled to
        // scaleX times the source size and centred by equal offsets. For example, a 192-pixel
        // source with scaleX 0.75 gets a 144-pixel mask at offset (192 - 144) / 2 = 24.
        float[] scaleXY = Utilities.getIconScaleXY(icon);
        float scaleX = scaleXY[0];
        float scaleY = scaleXY[1];
        int left;
        Bitmap mask;
        int top;
        if (scaleX == 1.0f && scaleY == 1.0f) {
            mask = scaleBitmap(template, icon.getWidth(), icon.getHeight());
            left = 0;
            top = 0;
        } else {
            mask = scaleBitmap(template, (int) (source.getWidth() * scaleX), (int) (source.getHeight() * scaleX));
            top = (source.getWidth() - (int) (scaleX * source.getWidth())) / 2;
            left = top;
        }
        // The result is transparent and sized like tempBitmap. The mask is drawn first, then the
        // source is drawn with SRC_IN, so source pixels survive only where the mask has alpha.
        Bitmap result = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setColor(0xff424242);
        paint.setAntiAlias(true);
        Rect dst = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        Rect src = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(mask, left, top, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        // Detaches the canvas so it no longer draws into result.
        canvas.setBitmap(null);
        // Only the view gets the masked bitmap; icon and tempBitmap keep the unmasked image, and
        // OK later reads the bitmap from the view.
        appIcon.setImageBitmap(result);
    }

    void showIconPicker() {
        ThemeIconPicker picker = new ThemeIconPicker();
        picker.init();
        // The chosen pack opens ChangeIconSelectActivity; its icon comes back as request 16.
        picker.show(this, new ThemeIconCallback(this));
    }

    /**
     * Uses GET_CONTENT below KitKat and PICK from KitKat on, wrapped in a chooser. The choice
     * returns to onActivityResult as request 14. Any exception is swallowed, so a failed launch
     * leaves the screen as it was.
     */
    void pickImage() {
        try {
            Intent intent = new Intent().setType("image/*");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_PICK);
            }
            Utilities.startActivityForResultSafely(this,
                    Intent.createChooser(intent, getString(R.string.select_image)), 14);
        } catch (Exception e) {
        }
    }

    // Draws the icon shrunk to 80% on a white base
    void setAddIconBase(boolean addIconBase) {
        // The flag is set before drawing so a later template tap picks the right source.
        isAddIconBase = addIconBase;
        if (addIconBase) {
            // Takes whatever the view shows now, so a template already applied ends up inside the
            // white base.
            Drawable drawable = appIcon.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) appIcon.getDrawable()).getBitmap();
            } else if (drawable instanceof StateListDrawable) {
                icon = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
            }
            // A copy with the same size and config, filled opaque white; the icon is then drawn
            // over it.
            Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
            bitmap.eraseColor(0xffffffff);
            Paint paint = new Paint();
            paint.setColor(0xff424242);
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawARGB(0, 0, 0, 0);
            canvas.save();
            int width = icon.getWidth();
            // The inset centres the 80% image, using the width for both axes. For example, width
            // 192 gives 192 * 0.8 = 153.6 and an inset of (192 - 153.6) / 2 = 19.2, truncated to
            // 19.
            int offset = (int) ((width - width * 0.8f) / 2.0f);
            canvas.translate(offset, offset);
            canvas.scale(0.8f, 0.8f);
            canvas.drawBitmap(icon, 0.0f, 0.0f, paint);
            canvas.restore();
            appIcon.setImageBitmap(bitmap);
            tempIconBase = bitmap;
            canvas.setBitmap(null);
        } else {
            appIcon.setImageBitmap(tempBitmap);
        }
    }

    /**
     * Finds a replacement icon in the current theme's folder for an itemType 1 entry. It reads the
     * item's stored intent URI by id, maps the URI host to a file name and decodes that file. For
     * example, host launcher_setting maps to theme_path + "/setting.png". It returns null when the
     * theme folder, the data, the host or the file is missing, or when the host is not one of the
     * seven listed; a URISyntaxException is printed and also gives null.
     */
    private Bitmap getThemeIcon(Context context) {
        Bitmap bitmap = null;
        String themePkgName = SettingData.getThemeFileName(context);
        String theme_path = FileUtil.THEME_FILE_PATH + themePkgName;
        File file = new File(theme_path);
        String uri = LauncherModel.queryMyWidgetIconIntent(this, id);
        Intent intent;
        try {
            intent = Intent.parseUri(uri, 0);
            Uri data = intent.getData();
            int type = -1;
            String iconPath = null;
            final int TYPE_DEFAULT = 0;
            final int TYPE_SETTING = 1;
            final int TYPE_TOOL_BOX = 2;
            final int TYPE_APP_PICKS = 3;
            final int TYPE_APP_DRAWER = 4;
            final int TYPE_APP_MANAGER = 5;
            final int TYPE_DATA_USAGE = 6;
            // This check has to come before the switch, because a switch on a null String throws
            // NullPointerException.
            if (data == null || data.getHost() == null || !file.exists())
                return null;
            switch (data.getHost()) {
                case "theme":
                    type = TYPE_DEFAULT;
                    break;
                case "launcher_setting":
                    type = TYPE_SETTING;
                    break;
                case "kk_tool_box":
                    type = TYPE_TOOL_BOX;
                    break;
                case "kk_picks":
                    type = TYPE_APP_PICKS;
                    break;
                case "launcher_custompageview":
                    type = TYPE_APP_DRAWER;
                    break;
                case "apps_manager":
                    type = TYPE_APP_MANAGER;
                    break;
                case "usage_data":
                    type = TYPE_DATA_USAGE;
                    break;
            }
            // An unknown host leaves type at -1, so no case matches and iconPath stays null.
            switch (type) {
                case TYPE_DEFAULT:
                    iconPath = theme_path + "/desktop_theme.png";
                    break;
                case TYPE_SETTING:
                    iconPath = theme_path + "/setting.png";
                    break;
                case TYPE_TOOL_BOX:
                    iconPath = theme_path + "/tool_box.png";
                    break;
                case TYPE_APP_PICKS:
                    iconPath = theme_path + "/app_picks.png";
                    break;
                case TYPE_APP_DRAWER:
                    iconPath = theme_path + "/allapps.png";
                    break;
                case TYPE_APP_MANAGER:
                    iconPath = theme_path + "/ic_tool_box_app_manage.png";
                    break;
                case TYPE_DATA_USAGE:
                    iconPath = theme_path + "/ic_tool_box_data_usage.png";
                    break;
            }
            if (iconPath != null && FileUtil.isExistsFile(iconPath)) {
                // This BitmapDrawable constructor decodes the image from the file path.
                Drawable drawable = new BitmapDrawable(iconPath);
                bitmap = Utilities.createIconBitmap(drawable, context);
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Entry point for callers. The extra keys match those read in onCreate, and mPageState becomes
     * isWorkspace. FLAG_ACTIVITY_NEW_TASK lets any Context start it, including one that is not an
     * activity.
     */
    public static void startActivity(Context context, long id, String title, Bitmap icon, ComponentName componentName, boolean mPageState) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", icon);
        intent.putExtra("component_name", componentName);
        intent.putExtra("launcher_state", mPageState);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only RESULT_OK is handled. Request 14 is a picked image, 15 is the cropped image and 16 is a
     * pack icon from ChangeIconSelectActivity; super is called for every result.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 14) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The output file is named from the current time to the second, under the base
                    // path, and the folder is created first.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    String path = FileUtil.getBasePath();
                    tempFile = path + "/launcher_"
                            + dateFormat.format(new Date()) + ".png";
                    File filepath = new File(path);
                    if (filepath.exists() == false) {
                        filepath.mkdirs();
                    }
                    if (!isNoCrop) {
                        // Asks a crop activity for a square crop, app_icon_size on each side,
                        // written as PNG to tempFile, with the result coming back as request 15.
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);

                        int iconWidth = (int) getResources().getDimension(
                                R.dimen.app_icon_size);
                        int iconHeight = (int) getResources().getDimension(
                                R.dimen.app_icon_size);
                        intent.putExtra("outputX", iconWidth);
                        intent.putExtra("outputY", iconHeight);
                        intent.putExtra("scale", true);
                        intent.putExtra("output", Uri.fromFile(new File(tempFile)));
                        intent.putExtra("outputFormat", "PNG");
                        Utilities.startActivityForResultSafely(this, intent, 15);
                    }
                }
            } else if (requestCode == 15) {
                if (data != null) {
                    Uri uri = data.getData();
                    // With a URI, the image is decoded from its path at icon size and run through
                    // createIconBitmap; without one, the file at tempFile is decoded. A null
                    // result shows a toast and changes nothing.
                    try {
                        Bitmap photo = null;
                        if (uri != null) {
                            int iconWidth = (int) getResources().getDimension(
                                    R.dimen.app_icon_size);
                            int iconHeight = (int) getResources().getDimension(
                                    R.dimen.app_icon_size);
                            photo = BitmapUtil.getBitmap(uri.getPath(), iconWidth, iconHeight);
                            if (photo != null) {
                                photo = Utilities
                                        .createIconBitmap(photo, EditInfoActivity.this);
                            }
                        } else {
                            photo = BitmapUtil.getBitmap(tempFile);
                        }
                        if (photo == null) {
                            Toast.makeText(EditInfoActivity.this, R.string.invalid_file, Toast.LENGTH_SHORT).show();

                        } else {
                            icon = photo;
                            // tempBitmap is set before the checkbox is unticked. Unticking fires
                            // AddIconBaseListener, which shows tempBitmap, so the new image stays
                            // on screen.
                            tempBitmap = icon;
                            appIcon.setImageBitmap(icon);
                            isAddIconBase = false;
                            if (mAddIconBase.isChecked()) mAddIconBase.setChecked(false);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == 16) {
                if (data != null) {
                    // A missing or undecodable byte array throws inside the try, and the catch
                    // leaves the icon unchanged.
                    byte[] iconData = data.getByteArrayExtra("package_icon");
                    Bitmap photo = null;
                    try {
                        photo = BitmapFactory
                                .decodeByteArray(iconData, 0, iconData.length);
                        icon = photo;
                        tempBitmap = icon;
                        appIcon.setImageBitmap(icon);
                        isAddIconBase = false;
                        if (mAddIconBase.isChecked()) mAddIconBase.setChecked(false);
                    } catch (Exception e) {
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the reset icon, Cancel and OK.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_icon:
                // Unticking the base checkbox shows the old tempBitmap for a moment, before the
                // reset branch replaces it.
                isReset = true;
                if (mAddIconBase.isChecked()) mAddIconBase.setChecked(false);
                // For an app, the cached theme icon is used unless there is none or a custom icon
                // preference is stored for the component. In those two cases the app's own icon
                // and label come from PackageManager. NameNotFoundException is printed and the
                // display is left as it was.
                if (itemType == 0) {
                    try {
                        Bitmap icon = LauncherAppState.getInstance()
                                .getIconCache().getThemeIconFromIconCache(mComponentName);
                        String value = ChangeIconPreference.getInstance(this).getValue(mComponentName.getPackageName(),
                                mComponentName.getClassName());
                        if (icon == null || value != null) {
                            PackageManager pm = getPackageManager();
                            PackageInfo info = pm.getPackageInfo(
                                    mComponentName.getPackageName(), 0);
                            editIconName.setText(info.applicationInfo.loadLabel(pm));
                            editIconName.setSelection(info.applicationInfo.loadLabel(pm).length());
                            Bitmap iconTemp = Utilities.createIconBitmap(info.applicationInfo.loadIcon(pm), getApplicationContext());
                            appIcon.setImageBitmap(iconTemp);
                            tempBitmap = iconTemp;
                        } else {
                            appIcon.setImageBitmap(icon);
                            PackageManager pm = getPackageManager();
                            PackageInfo info = pm.getPackageInfo(
                                    mComponentName.getPackageName(), 0);
                            editIconName.setText(info.applicationInfo.loadLabel(pm));
                            editIconName.setSelection(info.applicationInfo.loadLabel(pm).length());
                            tempBitmap = icon;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (itemType == 1) {
                    // The reset is written to the database at once by setting iconType to 0, which
                    // is why OK skips its broadcast for an unchanged label.
                    ContentValues values = new ContentValues();
                    values.put("iconType", Integer.valueOf(0));
                    LauncherModel.updateItemInDatabaseHelper(EditInfoActivity.this, values, id);
                    Bitmap bmp = getThemeIcon(v.getContext());
                    if (bmp != null) {
                        appIcon.setImageBitmap(bmp);
                        tempBitmap = bmp;
                    } else {
                        // This local id receives the resource id, so the item id has to be read as
                        // this.id.
                        int id;
                        String iconResName = LauncherModel.queryMyWidgetIcon(EditInfoActivity.this, this.id);
                        String oldThemePart = "desktop_theme";
                        String oldSettingPart = "setting";
                        String[] oldParts = {oldThemePart, oldSettingPart};
                        String pkgName = SettingData.getThemePackageName(EditInfoActivity.this);
                        // For each of the two theme package groups, only the first old part found
                        // is swapped, with desktop_theme checked before setting. For example, a
                        // name containing setting, in the first group, has it replaced by
                        // s8_theme_launcher_setting.
                        if (TextUtils.equals("com.s8.launcher.s8", pkgName) ||
                                TextUtils.equals("com.s8.launcher.s8.unity", pkgName)) {
                            String newThemePart = "s8_theme_themes";
                            String newSettingPart = "s8_theme_launcher_setting";
                            String[] newParts = {newThemePart, newSettingPart};
                            label0:
                            for (int i = 0; i < oldParts.length; i++) {
                                if (iconResName != null && iconResName.contains(oldParts[i])) {
                                    iconResName = iconResName.replace(oldParts[i], newParts[i]);
                                    break label0;
                                }
                            }

                        }
                        if (TextUtils.equals("com.s8.launcher.androidO_native", pkgName) ||
                                TextUtils.equals("com.s8.launcher.androidO", pkgName)) {
                            String newThemePart = "theme_round_theme";
                            String newSettingPart = "theme_round_setting";
                            String[] newParts = {newThemePart, newSettingPart};
                            label0:
                            for (int i = 0; i < oldParts.length; i++) {
                                if (iconResName != null && iconResName.contains(oldParts[i])) {
                                    iconResName = iconResName.replace(oldParts[i], newParts[i]);
                                    break label0;
                                }
                            }

                        }
                        if (iconResName != null) {
                            // iconResName is a full "package:type/name" reference, which is why type and
                            // package are passed as null.
                            id = getResources().getIdentifier(iconResName, null, null);
                            Drawable iconDrawable;
                            // In the first package group, one specific resource name is replaced
                            // by a fixed drawable; all others go through the icon cache.
                            if ((TextUtils.equals("com.s8.launcher.s8", SettingData.getThemePackageName(EditInfoActivity.this))
                                    || TextUtils.equals("com.s8.launcher.s8.unity", SettingData.getThemePackageName(EditInfoActivity.this))
                            ) && TextUtils.equals(iconResName, "com.galaxys9.launcher:drawable/all_apps_button_icon")) {
                                iconDrawable = getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                            } else {
                                iconDrawable = LauncherAppState.getInstance()
                                        .getIconCache()
                                        .getFullResIcon(getResources(), id);
                            }
                            appIcon.setImageDrawable(iconDrawable);
                            if (iconDrawable instanceof BitmapDrawable) {
                                icon = ((BitmapDrawable) iconDrawable).getBitmap();
                            } else if (iconDrawable instanceof StateListDrawable) {
                                icon = ((BitmapDrawable) iconDrawable.getCurrent()).getBitmap();
                            }
                            // The new bitmap is scaled to the previous tempBitmap size, so later
                            // templates and bases use the same dimensions.
                            tempBitmap = scaleBitmap(icon, tempBitmap.getWidth(), tempBitmap.getHeight());
                        }
                    }
                }
                break;
            // Closes without a broadcast, so nothing chosen here is applied.
            case R.id.edit_cancel:
                finish();
                break;
            case R.id.edit_ok:
                // A reset of an itemType 1 entry was already stored in the database, so no
                // broadcast is sent unless the label was changed after it; the new label then goes
                // out with the icon shown.
                if (itemType == 1 && isReset) {
                    if (TextUtils.equals(title, editIconName.getText().toString().trim())) {
                        finish();
                        break;
                    }
                    isReset = false;
                }
                Intent intent = new Intent();
                intent.putExtra("icon_id", id);
                intent.putExtra("icon_title", editIconName.getText().toString().trim());
                // A bitmap is attached unless a reset is pending with no custom icon preference
                // stored. For itemType 1, isReset is already false here, so the short circuit
                // never touches the null component.
                if (!isReset || ChangeIconPreference.getInstance(this).getValue(mComponentName.getPackageName(),
                        mComponentName.getClassName()) != null) {
                    // Reads from the view because template and base results exist only there.
                    Drawable icon = appIcon.getDrawable();
                    Bitmap mIcon = null;
                    if (icon instanceof BitmapDrawable) {
                        mIcon = ((BitmapDrawable) icon).getBitmap();
                    } else if (icon instanceof StateListDrawable) {
                        mIcon = ((BitmapDrawable) icon.getCurrent()).getBitmap();
                    }
                    intent.putExtra("icon_bitmap", mIcon);
                }
                intent.putExtra("component_name", mComponentName);
                intent.putExtra("isApplyInDrawer", isApplyInDrawer);
                intent.putExtra("isReset", isReset);
                // Sends the broadcast on this action string. Closing right after means the edit is
                // delivered once per OK.
                intent.setAction("com.galaxys9.launcher_editinfo_action");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * Builds the screen, reads the launch extras, fills the template list and wires all listeners;
     * every handler relies on the fields set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing the layout when the keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.edit_info_act);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_light);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.quickmenu_edit_dialog_title);
        resetIcon = (ImageView) findViewById(R.id.reset_icon);
        editIconName = ((EditText) findViewById(R.id.edit_icon_name));
        appIcon = (ImageView) findViewById(R.id.info_icon);
        editCancel = (Button) findViewById(R.id.edit_cancel);
        editOK = (Button) findViewById(R.id.edit_ok);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        mAddIconBase = (CheckBox) findViewById(R.id.checkbox2);
        this.TemplateList = ((RecyclerView) findViewById(R.id.template_list));
        // Four columns, so the ten tiles fill two full rows and half of a third.
        this.TemplateList.setLayoutManager(new GridLayoutManager(this, 4));

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        id = intent.getLongExtra("icon_id", -1);
        icon = intent.getParcelableExtra("icon_bitmap");
        title = intent.getStringExtra("icon_title");
        mComponentName = intent.getParcelableExtra("component_name");
        isWorkspace = intent.getBooleanExtra("launcher_state", false);
        // tempBitmap starts as the passed icon, so unticking the base or applying a template
        // before any other change uses the original.
        tempBitmap = icon;
        appIcon.setImageBitmap(icon);
        if (mComponentName == null) {
            itemType = 1;
        } else {
            itemType = 0;
        }
        editIconName.setText(title);
        // The drawer option is shown only when the caller passed launcher_state as true and
        // all-apps is enabled. When it is hidden, the base checkbox loses its right margin.
        if (!isWorkspace || AppsCustomizePagedView.DISABLE_ALL_APPS) {
            mCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            mAddIconBase.setLayoutParams(params);
        } else {
            mCheckBox.setVisibility(View.VISIBLE);
        }
        // The order here sets the tile positions used by TemplateItemClickListener.
        mDatas.add(Integer.valueOf(R.drawable.template_1));
        mDatas.add(Integer.valueOf(R.drawable.template_2));
        mDatas.add(Integer.valueOf(R.drawable.template_3));
        mDatas.add(Integer.valueOf(R.drawable.template_4));
        mDatas.add(Integer.valueOf(R.drawable.template_5));
        mDatas.add(Integer.valueOf(R.drawable.template_6));
        mDatas.add(Integer.valueOf(R.drawable.template_7));
        mDatas.add(Integer.valueOf(R.drawable.template_8));
        mDatas.add(Integer.valueOf(R.drawable.icon_pack));
        mDatas.add(Integer.valueOf(R.drawable.select_pic));
        mTemplateListAdapter = new EditInfoActivity$TemplateListAdapter(EditInfoActivity.this);
        this.TemplateList.setAdapter(mTemplateListAdapter);

        toolbar.setNavigationOnClickListener(v -> finish());
        resetIcon.setOnClickListener(this);
        mTemplateListAdapter.setOnItemClickListener(new TemplateItemClickListener(this));

        mCheckBox.setOnCheckedChangeListener(new ApplyInDrawerListener(this));
        editCancel.setOnClickListener(this);
        editOK.setOnClickListener(this);
        mAddIconBase.setOnCheckedChangeListener(new AddIconBaseListener(this));
        editIconName.setOnFocusChangeListener(this);
        // Focus selects the whole label. Suggestions are off, and word capitalisation is added to
        // the existing input type.
        editIconName.setSelectAllOnFocus(true);
        editIconName.setOnEditorActionListener(this);
        editIconName.setCustomSelectionActionModeCallback(mActionModeCallback);
        editIconName.setInputType(editIconName.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editIconName.setFocusableInTouchMode(true);
    }

    /**
     * Selection callback attached to the label field in onCreate.
     */
    private ActionMode.Callback mActionModeCallback = new SelectionActionModeCallback();

    /** Lets the label's text selection mode start, with the framework's menu. */
    private static class SelectionActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the selection mode start.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    /**
     * Done hides the keyboard and consumes the action. Other actions return false and get the
     * default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mInputMethodManager.hideSoftInputFromWindow(editIconName.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Each time the label gains focus the keyboard is toggled, which opens it when it was hidden.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Maps a tile position to its action, using the order set up in onCreate.
     */
    static final class TemplateItemClickListener implements EditInfoActivity$OnItemClickListener {
        final EditInfoActivity activity;

        TemplateItemClickListener(EditInfoActivity activity) {
        	this.activity = activity;
        }

    	@Override
    	public final void onItemClick(int position) {		   
    		// Runs for every position, including ones outside 0-9: any tile tap cancels a pending
    		// reset, so OK then sends the edited icon.
    		this.activity.isReset = false;
    	    // Positions 0 to 7 are template_1 to template_8.
    	    if(position >= 0 && position <= 7)
    	    {
    	    	// apply icon template
    	    	this.activity.applyTemplate(position);
    	    }
    	    else  if(position == 8)
    	    {
    	    	this.activity.showIconPicker();
    	    }
    	    else
    		if(position == 9)
    	    {
    			// The picked image returns as request 14.
    			this.activity.pickImage();
    	    }
    	};
    };

    /**
     * Only records the choice; the OK handler reads it when it builds the broadcast.
     */
    static final class ApplyInDrawerListener implements CompoundButton.OnCheckedChangeListener {

        final EditInfoActivity activity;

        ApplyInDrawerListener(EditInfoActivity activity) {
        	this.activity = activity;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, 
                                           boolean isChecked) {
        	this.activity.isApplyInDrawer = isChecked;
        }
    };

    /**
     * Also fires when code unticks the box in the reset and result paths, not only on user taps.
     */
    static final class AddIconBaseListener implements CompoundButton.OnCheckedChangeListener {
        final EditInfoActivity activity;

        AddIconBaseListener(EditInfoActivity activity) {       
        	this.activity = activity;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, 
                                           boolean isChecked) {
            // Unlike the other switch listener, this one acts immediately by handing each new state to
            // setAddIconBase.
            this.activity.setAddIconBase(isChecked);
        }            
    }

    /**
     * Returning false from onCreateActionMode stops any action mode it is given from starting, so
     * no selection menu appears.
     */
    static final class RefusingActionModeCallback implements ActionMode.Callback {
        final EditInfoActivity activity;

        RefusingActionModeCallback(EditInfoActivity activity) {
           	this.activity = activity;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode mode, 
                                                 MenuItem item)
        {
          return false;
        }

        @Override
        public final boolean onCreateActionMode(ActionMode mode, 
                                                Menu menu)
        {
          return false;
        }

        @Override
        public final void onDestroyActionMode(ActionMode mode)
        {
        };

        @Override
        public final boolean onPrepareActionMode(ActionMode mode, 
                                                 Menu menu)
        {
          return false;
        }
    };

    /**
     * Receives the icon-pack entry chosen in ThemeIconPicker and opens ChangeIconSelectActivity
     * for that package.
     */
    static final class ThemeIconCallback implements ThemeEventCallback
    {
      final EditInfoActivity activity;

      ThemeIconCallback(EditInfoActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public final void event(Object event)
      {
        // The event is cast to ThemeIcon without a check, so the picker has to deliver that type.
        ThemeIcon themeIcon = (ThemeIcon)event;
        String pkgName = themeIcon.getPackageName();
        String appName = themeIcon.getAppName();
        try {
          // A logging failure is swallowed so it cannot block opening the pack.
          EventLogger.logEvent(this.activity.getApplicationContext(), "Theme_EditIcon", appName + " " + pkgName);
        } catch (Exception e) {
        }
        // Entries whose package name matches this one fixed value are ignored and open nothing.
        if (!pkgName.equals("com.s8.launcher")) {
          Intent intent = new Intent(this.activity.getApplicationContext(), ChangeIconSelectActivity.class);
          intent.putExtra("package_name", themeIcon.getPackageName());
          intent.putExtra("app_name", themeIcon.getAppName());
          // The chosen icon comes back as request 16 with a package_icon byte array.
          this.activity.startActivityForResult(intent, 16);
        }
      }
    }
}
