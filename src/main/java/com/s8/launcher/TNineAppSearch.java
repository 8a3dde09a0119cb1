/*
 * Shows a dial-pad panel that searches installed apps by digit sequence and shows the matches in a
 * grid. Each key press is fed to the text field as a key event; every text change stores the text
 * in mQuery and restarts loader 0. A new T9SearchLoader copies that query, asks T9SearchDatabase
 * off the main thread for package names, and maps them onto the model's all-apps list.
 * onLoadFinished swaps the result into the grid adapter, and tapping a cell starts the app's
 * intent. onFinishInflate must run before any click, because it sets mLauncher and mSearchText and
 * paints a blurred wallpaper crop as the background.
 */
package com.s8.launcher;

import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.galaxys9.launcher.R;
import com.s8.blurfilter.BlurFilter;
import com.s8.t9.T9SearchDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class TNineAppSearch extends RelativeLayout implements LoaderManager.LoaderCallbacks, View.OnClickListener {
	Launcher mLauncher;
	private ImageButton mOne;
	private ImageButton mTwo;
	private ImageButton mThree;
	private ImageButton mFour;
	private ImageButton mFive;
	private ImageButton mSix;
	private ImageButton mSeven;
	private ImageButton mEight;
	private ImageButton mNine;
	private ImageButton mDelete;
	private ImageButton mZero;
	private ImageButton mBack;
	private EditText mSearchText;
	private GridView mGridView;
	private AllappsAdapter mAllappsAdapter;
	LoaderManager mLoaderManager;
	/**
	 * Starts empty, so the first load returns no apps; it is read only when onCreateLoader builds
	 * a new loader.
	 */
	String mQuery = "";

	public TNineAppSearch(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public TNineAppSearch(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public TNineAppSearch(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public TNineAppSearch(final Context context) {
		super(context);
	}

	/**
	 * A synthetic ACTION_DOWN goes through the field's own key handling, so the text changes as it
	 * would for a hardware key and the TextWatcher then fires.
	 */
	private void keyDown(final int key) {
		final KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, key);
		mSearchText.onKeyDown(key, keyEvent);
	}

	@Override
	public void onClick(final View view) {
		// Any id not listed reaches default and does nothing.
		switch (view.getId()) {
		case R.id.tnine_one:
			keyDown(KeyEvent.KEYCODE_1);
			break;
		case R.id.tnine_two:
			keyDown(KeyEvent.KEYCODE_2);
			break;
		case R.id.tnine_three:
			keyDown(KeyEvent.KEYCODE_3);
			break;
		case R.id.tnine_four:
			keyDown(KeyEvent.KEYCODE_4);
			break;
		case R.id.tnine_five:
			keyDown(KeyEvent.KEYCODE_5);
			break;
		case R.id.tnine_six:
			keyDown(KeyEvent.KEYCODE_6);
			break;
		case R.id.tnine_seven:
			keyDown(KeyEvent.KEYCODE_7);
			break;
		case R.id.tnine_eight:
			keyDown(KeyEvent.KEYCODE_8);
			break;
		case R.id.tnine_nine:
			keyDown(KeyEvent.KEYCODE_9);
			break;
		case R.id.tnine_zero:
			keyDown(KeyEvent.KEYCODE_0);
			break;
		case R.id.tnine_back:
			// Setting the text goes through the watcher, so mQuery becomes empty and the restarted
			// load returns no apps.
			mSearchText.setText("");
			mLauncher.hideT9Search();
			break;
		case R.id.tnine_delete:
			keyDown(KeyEvent.KEYCODE_DEL);
			break;

		default:
			break;
		}
	}

	@Override
	public Loader<ArrayList<AppInfo>> onCreateLoader(final int id, final Bundle args) {
		// Each loader keeps its own copy of mQuery from the moment it is built, so later edits
		// don't change a load already running.
		final T9SearchLoader loader = new T9SearchLoader(mLauncher);
		loader.mQuery = mQuery;
		return loader;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Requires the panel to be inflated inside the Launcher activity; any other context fails
		// this cast.
		mLauncher = (Launcher) getContext();
		final WallpaperManager wallpaperManager = WallpaperManager.getInstance(mLauncher);
		final DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// Without a picture of the wallpaper (none, a live one, or one Android 8.1 and later keep from
		// apps that may not read the storage) the panel keeps its own background.
		Drawable wallpaper = null;
		try {
			wallpaper = wallpaperManager.getDrawable();
		} catch (final SecurityException e) {
		}
		if (wallpaper instanceof BitmapDrawable) {
			final Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
			int x = 0;
			final int mWallpaperWidth = bitmap.getWidth();
			float mOffset = 0.0f;
			// The page count is at least 1, so the division below never divides by zero.
			final int offset = mLauncher.mWorkspace == null || mLauncher.mWorkspace.getChildCount() == 0 ? 1 : mLauncher.mWorkspace
					.getChildCount();
			// This is integer division before it becomes a float. For example, a 2160 px wallpaper
			// on a 1080 px screen with 3 pages gives 360 px per page, and page 2 then starts at
			// 720.
			mOffset = (mWallpaperWidth - dm.widthPixels) / offset;
			// A wallpaper narrower than the screen would give a negative step, so it is clamped to
			// 0 and the crop starts at the left edge.
			mOffset = Math.max(0, mOffset);
			int offsetx = 0;
			if (mLauncher.mWorkspace == null || mLauncher.mWorkspace.getCurrentPage() == 0) {
				offsetx = 0;
			} else {
				offsetx = (int) (mLauncher.mWorkspace.getCurrentPage() * mOffset);
			}
			// Keeps the crop inside the bitmap. With offsetx 720, a 1080 px screen and a 1700 px
			// bitmap, the width becomes 980. Height is likewise capped at the bitmap height.
			int width = offsetx + dm.widthPixels > bitmap.getWidth() ? bitmap.getWidth() - offsetx : dm.widthPixels;
			final int height = dm.heightPixels > bitmap.getHeight() ? bitmap.getHeight() : dm.heightPixels;
			// Use a downscaled, blurred crop of the visible wallpaper area as the background
			if (!bitmap.isRecycled()) {
				// x is still 0 here, so the crop begins at the top row. It is reused just below as
				// the shrink factor of 16.
				final Bitmap bitmapx = Bitmap.createBitmap(bitmap, offsetx, x, width, height);
				x = 16;
				// The target is 1/16 of the crop on each side, so a 1080x1920 crop becomes 67x120
				// after truncation.
				final Bitmap bmpWindowBG = Bitmap.createBitmap((int) (bitmapx.getWidth() / (float) x), (int) (bitmapx.getHeight() / (float) x), Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(bmpWindowBG);
				// The translate and scale both use the same factor, so the full-size crop is drawn
				// into the small bitmap. The filter flag smooths the downscale.
				canvas.translate(-getLeft() / (float) x, -getTop() / (float) x);
				canvas.scale(1 / (float) x, 1 / (float) x);
				final Paint paint = new Paint();
				paint.setFlags(Paint.FILTER_BITMAP_FLAG);

				canvas.drawBitmap(bitmapx, 0, 0, paint);
				BlurFilter.applyBlur(bmpWindowBG, this);
			}
		}
		// initLoader can hand back existing data at once, before the adapter below exists;
		// onLoadFinished skips that case through its null check. forceLoad starts a load even for
		// the initial empty query.
		mLoaderManager = mLauncher.getLoaderManager();
		final Loader loader = mLoaderManager.initLoader(0, null, this);
		loader.forceLoad();
		mOne = (ImageButton) findViewById(R.id.tnine_one);
		mTwo = (ImageButton) findViewById(R.id.tnine_two);
		mThree = (ImageButton) findViewById(R.id.tnine_three);
		mFour = (ImageButton) findViewById(R.id.tnine_four);
		mFive = (ImageButton) findViewById(R.id.tnine_five);
		mSix = (ImageButton) findViewById(R.id.tnine_six);
		mSeven = (ImageButton) findViewById(R.id.tnine_seven);
		mEight = (ImageButton) findViewById(R.id.tnine_eight);
		mNine = (ImageButton) findViewById(R.id.tnine_nine);
		mZero = (ImageButton) findViewById(R.id.tnine_zero);
		mBack = (ImageButton) findViewById(R.id.tnine_back);
		mDelete = (ImageButton) findViewById(R.id.tnine_delete);
		mBack = (ImageButton) findViewById(R.id.tnine_back);
		mDelete = (ImageButton) findViewById(R.id.tnine_delete);
		mSearchText = (EditText) findViewById(R.id.tnine_input_text);
		mGridView = (GridView) findViewById(R.id.tnine_gridview);
		mOne.setOnClickListener(this);
		mTwo.setOnClickListener(this);
		mThree.setOnClickListener(this);
		mFour.setOnClickListener(this);
		mFive.setOnClickListener(this);
		mSix.setOnClickListener(this);
		mSeven.setOnClickListener(this);
		mEight.setOnClickListener(this);
		mNine.setOnClickListener(this);
		mZero.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mBack.setOnClickListener(this);
		// Every change, whether typed, from keyDown or from setText, restarts loader 0 with a
		// fresh loader built from the new mQuery.
		mSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public final void afterTextChanged(final Editable s) {
			}

			@Override
			public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

			}

			@Override
			public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				mQuery = s.toString();
				mLoaderManager.restartLoader(0, null, TNineAppSearch.this);
			}
		});
		final Context context = this.getContext();
		mAllappsAdapter = new AllappsAdapter(context);
		mGridView.setAdapter(mAllappsAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Expects each cell's tag to be an AppInfo; cells whose intent is null are
				// ignored.
				if (((AppInfo) view.getTag()).intent != null) {
					mLauncher.startActivity(((AppInfo) view.getTag()).intent);
				}
			}
		});
	}

	@Override
	public void onLoadFinished(final Loader loader, final Object data) {
		// The cast holds because T9SearchLoader only ever returns an ArrayList of AppInfo.
		final ArrayList<AppInfo> apps = (ArrayList<AppInfo>) data;
		if (mAllappsAdapter != null) {
			mAllappsAdapter.setData(apps);
			mAllappsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoaderReset(final Loader loader) {
		loader.startLoading();
	}

	/**
	 * Backs the result grid. Its list is replaced as a whole by setData rather than edited.
	 */
	final class AllappsAdapter extends BaseAdapter {
		private ArrayList<AppInfo> selectedApp = new ArrayList<AppInfo>();
		private LayoutInflater mInflater;
		private Context mContext;
		// Cached view holders keyed by list position
		private HashMap<Integer, ViewHolder> viewMap;

		public AllappsAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			viewMap = new HashMap<Integer, ViewHolder>();
		}

		@Override
		public final int getCount() {
			return selectedApp.size();
		}

		@Override
		public final Object getItem(final int position) {
			return selectedApp.get(position);
		}

		@Override
		public final long getItemId(final int position) {
			// Every item reports id 0; the grid's click handler works from the cell's tag, not
			// from the id.
			return 0;
		}

		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			BubbleTextView mAppIconTitleIntent;
			ViewHolder vh;
			if (viewMap.containsKey(position) && viewMap.get(position) != null) {
				vh = viewMap.get(position);
				mAppIconTitleIntent = vh.mAppIconTitleIntent;
			} else {
				mAppIconTitleIntent = (BubbleTextView) mInflater.inflate(R.layout.apps_customize_application, null);
				vh = new ViewHolder();
				vh.mAppIconTitleIntent = mAppIconTitleIntent;
				vh.mAppIconTitleIntent.applyFromAppInfo(selectedApp.get(position));
				vh.mIntent = selectedApp.get(position).intent;
				viewMap.put(position, vh);
			}
			vh.mAppIconTitleIntent.applyFromAppInfo(selectedApp.get(position));
			// A non-focusable cell lets the grid take the tap and fire its onItemClick.
			mAppIconTitleIntent.setFocusable(false);
			return mAppIconTitleIntent;
		}

		public final void setData(final ArrayList<AppInfo> apps) {
			// Stores the caller's list itself, not a copy. The caller must then call
			// notifyDataSetChanged, as onLoadFinished does.
			selectedApp = apps;
		}

	}

	/**
	 * Static, so it holds no reference to the panel; its query is set from outside before it
	 * loads.
	 */
	static final class T9SearchLoader extends AsyncTaskLoader {
		Context mContext;
		String mQuery;

		public T9SearchLoader(final Context context) {
			super(context);
			mContext = context;
			// Marking the content as changed now makes the first onStartLoading see
			// takeContentChanged as true and force a load.
			onContentChanged();
		}

		@Override
		public final void deliverResult(final Object data) {
			super.deliverResult((ArrayList<AppInfo>) data);
		}

		@Override
		public final Object loadInBackground() {
			final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
			apps.clear();
			// A null or empty query returns an empty list without touching the database.
			if (mQuery != null && !"".equals(mQuery)) {
				Cursor cursor = T9SearchDatabase.getInstance(mContext).query(mQuery);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Each database row scans the whole all-apps list and adds every app whose
					// package matches. One package with several activities therefore adds several
					// entries, and a package listed twice adds duplicates.
					while (cursor != null) {
						final String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
						for (int i = 0; i < LauncherAppState.getInstance().getModel().mBgAllAppsList.data.size(); i++) {
							if (packageName.equals(LauncherAppState.getInstance().getModel().mBgAllAppsList.data.get(i).componentName
									.getPackageName())) {
								apps.add(LauncherAppState.getInstance().getModel().mBgAllAppsList.data.get(i));
							}
						}
						// When there is no next row, the cursor is closed and nulled, which ends
						// the loop. The check below then only closes a cursor that came back with
						// zero rows.
						if (!cursor.moveToNext()) {
							cursor.close();
							cursor = null;
						}
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			}

			return apps;
		}

		@Override
		protected final boolean onCancelLoad() {
			return super.onCancelLoad();
		}

		@Override
		protected final Object onLoadInBackground() {
			return (ArrayList<AppInfo>) super.onLoadInBackground();
		}

		@Override
		protected final void onReset() {
			super.onReset();
		}

		@Override
		protected final void onStartLoading() {
			// takeContentChanged also clears the flag, so one change leads to only one forced
			// load.
			if (takeContentChanged()) {
				forceLoad();
			}
			super.onStartLoading();
		}

		@Override
		protected final void onStopLoading() {
			super.onStopLoading();
			// Stopping also cancels any load still running in the background.
			cancelLoad();
		}

	}

	final class ViewHolder {
		BubbleTextView mAppIconTitleIntent;
		Intent mIntent;

		public ViewHolder() {
		}

	}

}
