package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The edit-info screen, opened as a user does: a long press on an icon, then its Edit option. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoActivityTest {
    private ComponentName mail;

    private Launcher start() throws InterruptedException {
        mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        return ModelTestUtil.startLauncher();
    }

    /** The desktop icon with that label, or null. */
    private static BubbleTextView desktopIcon(Launcher launcher, String label) {
        ShortcutAndWidgetContainer items = ((CellLayout) launcher.mWorkspace.getChildAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof BubbleTextView && label.contentEquals(((BubbleTextView) child).getText())) {
                return (BubbleTextView) child;
            }
        }
        return null;
    }

    private static void touch(Launcher launcher, int action, Rect at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.centerX(), at.centerY(), 0);
        launcher.mDragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses the icon (which starts a drag) and lets go where it was, then taps Edit among its options. */
    private static EditInfoActivity openEdit(Launcher launcher, View icon) throws InterruptedException {
        Rect at = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(icon, at);
        touch(launcher, MotionEvent.ACTION_DOWN, at);
        icon.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, at);
        touch(launcher, MotionEvent.ACTION_UP, at);
        ModelTestUtil.flush();
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(View.VISIBLE, icon.getVisibility());
        TextView edit = (TextView) Launcher.mShortcutsLayer.getChildAt(0);
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        assertEquals(View.GONE, Launcher.mShortcutsLayer.getVisibility());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(EditInfoActivity.class, started).setup().get();
    }

    private static void ok(EditInfoActivity edit) throws InterruptedException {
        edit.findViewById(R.id.edit_ok).performClick();
        assertTrue(edit.isFinishing());
        ModelTestUtil.flush();
    }

    private static Bitmap shownIcon(EditInfoActivity edit) {
        return ((BitmapDrawable) ((android.widget.ImageView) edit.findViewById(R.id.info_icon)).getDrawable())
                .getBitmap();
    }

    @Test
    public void aNewLabelShowsOnTheDesktopAlsoAfterARestart() throws Exception {
        Launcher launcher = start();
        EditInfoActivity edit = openEdit(launcher, desktopIcon(launcher, "Mail"));
        assertEquals("Mail", ((EditText) edit.findViewById(R.id.edit_icon_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_icon_name)).setText(" Post ");
        ok(edit);
        assertNotNull(desktopIcon(launcher, "Post"));

        launcher.finish();
        Launcher restarted = ModelTestUtil.startLauncher();
        assertNotNull(desktopIcon(restarted, "Post"));
        assertEquals(null, desktopIcon(restarted, "Mail"));
    }

    @Test
    public void anEmptyLabelLeavesTheIconWithoutOne() throws Exception {
        Launcher launcher = start();
        BubbleTextView icon = desktopIcon(launcher, "Mail");
        EditInfoActivity edit = openEdit(launcher, icon);
        ((EditText) edit.findViewById(R.id.edit_icon_name)).setText("   ");
        ok(edit);
        assertEquals("", icon.getText().toString());
        assertEquals("", ((ShortcutInfo) icon.getTag()).title.toString());
    }

    /** The app's icon in the drawer's first page. */
    private static AppInfo drawerApp(Launcher launcher) {
        for (AppInfo app : launcher.mAppsCustomizeContent.getShownAppsList()) {
            if (app.componentName.equals(new ComponentName("com.example.mail", "com.example.mail.MailActivity"))) {
                return app;
            }
        }
        return null;
    }

    @Test
    public void aTemplateShapesTheIconAlsoInTheDrawerAndAfterARestartAndResetBringsTheOwnBack() throws Exception {
        Launcher launcher = start();
        BubbleTextView icon = desktopIcon(launcher, "Mail");
        Bitmap own = ((ShortcutInfo) icon.getTag()).getIcon(null);
        EditInfoActivity edit = openEdit(launcher, icon);
        RecyclerView templates = (RecyclerView) edit.findViewById(R.id.template_list);
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        Bitmap shaped = shownIcon(edit);
        assertFalse(shaped.sameAs(own));
        ((android.widget.CheckBox) edit.findViewById(R.id.checkbox)).setChecked(true);
        ok(edit);
        assertTrue(((ShortcutInfo) icon.getTag()).getIcon(null).sameAs(shaped));
        assertTrue(drawerApp(launcher).iconBitmap.sameAs(shaped));

        launcher.finish();
        launcher = ModelTestUtil.startLauncher();
        icon = desktopIcon(launcher, "Mail");
        assertTrue(((ShortcutInfo) icon.getTag()).getIcon(null).sameAs(shaped));
        edit = openEdit(launcher, icon);
        edit.findViewById(R.id.reset_icon).performClick();
        ((android.widget.CheckBox) edit.findViewById(R.id.checkbox)).setChecked(true);
        ok(edit);
        assertTrue(((ShortcutInfo) icon.getTag()).getIcon(null).sameAs(own));
        assertTrue(drawerApp(launcher).iconBitmap.sameAs(own));
        assertEquals("Mail", icon.getText().toString());
    }

    @Test
    public void aShortcutRenamedAfterAResetTakesTheNewLabel() throws Exception {
        ModelTestUtil.skipDefaultItems();
        ModelTestUtil.addLauncherShortcut("launcher_setting", 0);
        Launcher launcher = start();
        BubbleTextView icon = desktopIcon(launcher, "launcher_setting");
        EditInfoActivity edit = openEdit(launcher, icon);
        edit.findViewById(R.id.reset_icon).performClick();
        ((EditText) edit.findViewById(R.id.edit_icon_name)).setText("Settings");
        ok(edit);
        assertEquals("Settings", icon.getText().toString());
    }

    private static File png(File file, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aCroppedPictureFromTheGalleryBecomesTheIcon() throws Exception {
        Launcher launcher = start();
        BubbleTextView icon = desktopIcon(launcher, "Mail");
        EditInfoActivity edit = openEdit(launcher, icon);
        RecyclerView templates = (RecyclerView) edit.findViewById(R.id.template_list);
        templates.findViewHolderForAdapterPosition(9).itemView.performClick();
        ShadowActivity screen = shadowOf(edit);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(14, pick.requestCode);
        File gallery = png(File.createTempFile("gallery", ".png"), Color.RED);
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(15, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop screen writes its square to the file it was given, and answers without data
        Uri output = crop.intent.getParcelableExtra("output");
        png(new File(output.getPath()), Color.RED);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ok(edit);
        Bitmap shown = ((ShortcutInfo) icon.getTag()).getIcon(null);
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void anIconChosenFromAnIconPackBecomesTheIcon() throws Exception {
        Launcher launcher = start();
        ComponentName pack = Device.installApp("com.example.pack", ".PackActivity", "Round Pack");
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(pack,
                new IntentFilter("org.adw.launcher.THEMES"));
        BubbleTextView icon = desktopIcon(launcher, "Mail");
        EditInfoActivity edit = openEdit(launcher, icon);
        RecyclerView templates = (RecyclerView) edit.findViewById(R.id.template_list);
        templates.findViewHolderForAdapterPosition(8).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult select = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(16, select.requestCode);
        assertEquals("com.example.pack", select.intent.getStringExtra("package_name"));
        Bitmap chosen = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        chosen.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        chosen.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(edit).receiveResult(select.intent, Activity.RESULT_OK,
                new Intent().putExtra("package_icon", png.toByteArray()));
        ok(edit);
        Bitmap shown = ((ShortcutInfo) icon.getTag()).getIcon(null);
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void aDrawerIconOffersEditForTheDrawer() throws Exception {
        Launcher launcher = start();
        launcher.getHotseat().getAllAppsButton().performClick();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getChildAt(0);
        View icon = null;
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            View child = page.getShortcutsAndWidgets().getChildAt(i);
            if (child.getTag() == drawerApp(launcher)) {
                icon = child;
            }
        }
        icon.performLongClick();
        TextView option = (TextView) Launcher.mShortcutsLayer.getChildAt(0);
        option.performClick();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, edit.findViewById(R.id.checkbox).getVisibility());
        ((EditText) edit.findViewById(R.id.edit_icon_name)).setText("Post");
        ok(edit);
        assertEquals("Post", drawerApp(launcher).title.toString());
        assertNotNull(desktopIcon(launcher, "Mail"));
    }
}
