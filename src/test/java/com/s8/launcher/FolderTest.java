package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FolderTest {
    private Launcher launcher;
    private FolderInfo folder;
    private final ArrayList<ComponentName> apps = new ArrayList<ComponentName>();

    private static ShortcutInfo shortcut(ComponentName app, String title) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 0;
        info.title = title;
        info.intent = Intent.makeMainActivity(app);
        return info;
    }

    /** A folder of three apps stored on the first desktop page, its icon in the last cell of the fourth row. */
    private FolderIcon folderIcon() throws Exception {
        String[] names = {"Mail", "Camera", "Music"};
        for (String name : names) {
            apps.add(Device.installApp("com.example." + name.toLowerCase(), "." + name + "Activity", name));
        }
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ModelTestUtil.waitFor(() -> launcher.mModel.isAllAppsLoaded());
        ModelTestUtil.flush();
        long screenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
        folder = new FolderInfo();
        folder.title = "Work";
        LauncherModel.addItemToDatabase(launcher, folder, -100L, screenId, 3, 3);
        for (int i = 0; i < names.length; i++) {
            folder.contents.add(shortcut(apps.get(i), names[i]));
        }
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, launcher, null, folder);
        launcher.mWorkspace.addInScreen(icon, -100L, screenId, 3, 3, 1, 1);
        ModelTestUtil.flush();
        return icon;
    }

    private void drop(FolderIcon icon, ShortcutInfo info) {
        DropTarget.DragObject d = new DropTarget.DragObject();
        d.dragInfo = info;
        d.dragView = new DragView(launcher, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        launcher.mDragLayer.addView(d.dragView, new FrameLayout.LayoutParams(60, 60));
        icon.onDrop(d);
    }

    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void thePreviewIsDrawnInTheStyleSet() throws Exception {
        FolderIcon icon = folderIcon();
        SettingData.setFolderIconPreviewStyle(launcher, "stack");
        draw(icon);
        assertTrue(icon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleStackProvider);
        SettingData.setFolderIconPreviewStyle(launcher, "line");
        draw(icon);
        assertTrue(icon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleLineProvider);
        SettingData.setFolderIconPreviewStyle(launcher, "clip");
        draw(icon);
        assertTrue(icon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider);
        assertEquals("Folder: Work", icon.getContentDescription());
    }

    @Test
    public void theOpenFolderShowsItsAppsAndATapStartsOne() throws Exception {
        Folder open = folderIcon().mFolder;
        open.animateOpen();
        ModelTestUtil.flush();
        assertSame(launcher.mDragLayer, open.getParent());
        assertTrue(folder.opened);
        ArrayList<View> items = open.getItemsInReadingOrder();
        assertEquals(3, items.size());
        assertEquals("Camera", ((BubbleTextView) items.get(1)).getText().toString());
        // the apps are stored in the folder, in reading order
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"title", "cellX"}, "container=?", new String[] {String.valueOf(folder.id)}, "cellX");
        assertEquals(3, c.getCount());
        c.moveToPosition(1);
        assertEquals("Camera", c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();

        items.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(apps.get(1), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void aRenameIsKeptInTheFolderAndTheDatabase() throws Exception {
        FolderIcon icon = folderIcon();
        EditText name = (EditText) icon.mFolder.findViewById(R.id.folder_name);
        name.setText("Games");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ModelTestUtil.flush();
        assertEquals("Games", folder.title.toString());
        assertEquals("Games", icon.mFolderName.getText().toString());
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.getContentUri(folder.id),
                new String[] {"title"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Games", c.getString(0));
        c.close();
    }

    @Test
    public void aDropAddsTheAppAfterTheOthersAndAnOpenFolderTakesNone() throws Exception {
        FolderIcon icon = folderIcon();
        folder.remove(folder.contents.get(0));
        ShortcutInfo calendar = shortcut(new ComponentName("com.example.calendar", "Cal"), "Calendar");
        assertTrue(icon.acceptDrop(calendar));
        drop(icon, calendar);
        // the gap left by the removed app closes, and the dropped one comes last
        assertEquals(2, calendar.cellX);
        assertEquals(folder.id, calendar.container);
        assertSame(calendar, icon.mFolder.getItemsInReadingOrder().get(2).getTag());
        assertEquals(View.INVISIBLE, icon.mFolder.getItemsInReadingOrder().get(2).getVisibility());
        // a second drop while the first one still flies in: both show once landed
        drop(icon, shortcut(new ComponentName("com.example.clock", "Clock"), "Clock"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, icon.mFolder.getItemsInReadingOrder().get(2).getVisibility());
        assertEquals(View.VISIBLE, icon.mFolder.getItemsInReadingOrder().get(3).getVisibility());

        icon.mFolder.animateOpen();
        assertFalse(icon.acceptDrop(shortcut(apps.get(0), "Mail")));
    }
}
