package com.s8.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.s8.launcher.widget.SimpleDropDownAdapter.DropDownItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerControlsTest {

    private static void touch(RulerView ruler, int action, float y) {
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void rulerReportsTheLetterUnderTheFingerOnceEachChange() {
        RulerView ruler = new RulerView(Robolectric.buildActivity(Activity.class).setup().get());
        ruler.layout(0, 0, 24, 270); // 27 rows of 10px: "#", A..Z
        List<String> letters = new ArrayList<>();
        ruler.setOnRulerChangeListener(letters::add);
        touch(ruler, MotionEvent.ACTION_DOWN, 25);
        touch(ruler, MotionEvent.ACTION_MOVE, 28);
        touch(ruler, MotionEvent.ACTION_MOVE, 5);
        touch(ruler, MotionEvent.ACTION_MOVE, 900); // below the bar: the last letter
        touch(ruler, MotionEvent.ACTION_UP, 900);
        touch(ruler, MotionEvent.ACTION_DOWN, 900); // a new touch reports again
        assertEquals(Arrays.asList("B", "#", "Z", "Z"), letters);
    }

    @Test
    public void spinnerListsItsItemsOnceEachAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleSpinner spinner = new SimpleSpinner(activity);
        activity.setContentView(spinner);
        ArrayList<DropDownItem> items = new ArrayList<>(Arrays.asList(new DropDownItem(303, "Hidden apps", android.R.drawable.ic_menu_view),
                new DropDownItem(308, "Sort", android.R.drawable.ic_menu_sort_by_size), new DropDownItem(303, "Hidden apps", android.R.drawable.ic_menu_view)));
        spinner.checkItems(items);
        spinner.setSpinnerAdapter(new SimpleDropDownAdapter(activity, items));
        List<DropDownItem> clicked = new ArrayList<>();
        spinner.setOnDropDownListener(clicked::add);

        spinner.toggleDropDownList(spinner);
        assertTrue(spinner.isShowing());
        ListView list = spinner.mPopup.getListView();
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Sort", row.getText().toString());
        list.performItemClick(row, 1, 1);
        assertFalse(spinner.isShowing());
        assertEquals(308, clicked.get(0).id);

        spinner.toggleDropDownList(spinner);
        spinner.toggleDropDownList(spinner);
        assertFalse(spinner.isShowing());
        assertEquals(1, clicked.size());
    }
}
