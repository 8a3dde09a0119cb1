package com.s8.launcher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galaxys9.launcher.R;
import com.s8.launcher.Utilities;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The icons of one installed icon pack (extras package_name, app_name) in a grid; the one tapped goes back as PNG
 * bytes in the result's package_icon. The icons are the drawables that the pack lists in its xml/drawable (the
 * ADW icon packs' list), else in its xml/appfilter.
 */
public class ChangeIconSelectActivity extends Activity {
    private Resources mPackResources;
    private final ArrayList<Integer> mIcons = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("package_name");
        setTitle(getIntent().getStringExtra("app_name"));
        try {
            mPackResources = getPackageManager().getResourcesForApplication(packageName);
            if (!readIcons(packageName, "drawable")) {
                readIcons(packageName, "appfilter");
            }
        } catch (PackageManager.NameNotFoundException e) {
            finish();
            return;
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        int padding = getResources().getDimensionPixelSize(R.dimen.app_icon_size) / 4;
        grid.setPadding(padding, padding, padding, padding);
        grid.setVerticalSpacing(padding);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> pick(mIcons.get(position)));
        setContentView(grid);
    }

    /** Adds the drawables of the pack's list of that name; false when the pack has no such list. */
    private boolean readIcons(String packageName, String list) {
        int id = mPackResources.getIdentifier(list, "xml", packageName);
        if (id == 0) {
            return false;
        }
        try {
            XmlPullParser parser = mPackResources.getXml(id);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                String name = type == XmlPullParser.START_TAG && "item".equals(parser.getName())
                        ? parser.getAttributeValue(null, "drawable") : null;
                int icon = name == null ? 0 : mPackResources.getIdentifier(name, "drawable", packageName);
                if (icon != 0 && !mIcons.contains(icon)) {
                    mIcons.add(icon);
                }
            }
        } catch (Exception e) {
            android.util.Log.w("ChangeIconSelect", "icon list of " + packageName + " unreadable", e);
        }
        return true;
    }

    /** Sends the icon back as PNG bytes and closes. */
    private void pick(int icon) {
        Bitmap bitmap = Utilities.createIconBitmap(mPackResources.getDrawable(icon, null), this);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        setResult(RESULT_OK, new Intent().putExtra("package_icon", png.toByteArray()));
        finish();
    }

    /** The pack's icons, one image each. */
    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mIcons.size();
        }

        @Override
        public Object getItem(int position) {
            return mIcons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mIcons.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(
                    ChangeIconSelectActivity.this);
            int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            image.setLayoutParams(new GridView.LayoutParams(size, size));
            image.setImageDrawable(mPackResources.getDrawable(mIcons.get(position), null));
            return image;
        }
    }
}
