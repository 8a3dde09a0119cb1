/*
 * Lists apps with checkboxes and a running total, opens the system app details screen for each
 * checked app, and shows a result panel when one returns. onCreateView wires the views, reads the
 * starting total from Logger and measures the header. onResume runs LoadAppsRunnable on a new
 * thread, and onItemChecked keeps checkedState and pendingTime in step. openCheckedAppDetails
 * launches the screens with request code 2; onActivityResult then adds pendingTime to the stored
 * total and fades in the result, while code 1 shows a settings dialog when the accessibility
 * service is off. Dragging the list at its top resizes the header through onTouch and
 * updateHeaderLayout.
 */
package com.calvetec.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvetec.adapter.AppListAdapter;
import com.calvetec.adapter.OnItemCheckedListener;
import com.calvetec.battery.MyAccessibilityService;
import com.calvetec.battery.R;
import com.calvetec.data.AppInfo2;
import com.calvetec.data.Logger;
import com.calvetec.util.DividerDecoration;
import com.calvetec.util.SystemUtils;
import com.calvetec.view.CirCleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdvancedFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, OnItemCheckedListener {
    private FrameLayout progressLayout;
    private FrameLayout resultLayout;
    private TextView backButton;
    private LinearLayout animatedLayout;
    CirCleView circleView;
    ImageView iconView;
    TextView timeText;
    TextView totalText;
    TextView summaryText;
    private LinearLayout headerLayout;
    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    /**
     * openCheckedAppDetails and onItemChecked index items, checkedState and itemTimes by the same
     * row position.
     */
    List<AppInfo2> items = new ArrayList<>();
    List<AppInfo2> checkedItems = new ArrayList<>();
    List<AppInfo2> uncheckedItems = new ArrayList<>();
    private LinearLayout.LayoutParams iconParams;
    private LinearLayout.LayoutParams timeParams;
    Activity activity;
    AppListAdapter appAdapter;
    int maxTopMargin = 0;
    private float touchStartY = 0.0F;
    /**
     * peakUpDrag and peakDownDrag hold the furthest drag seen in each direction; whenever one is
     * updated during a move, the other is set to iconHeight minus it.
     */
    float peakUpDrag = 0.0F;
    float peakDownDrag = 0.0F;
    private float headerHeight = 0.0F;
    /**
     * Natural icon size measured in onCreateView; every scaled size in onTouch is a fraction of
     * it.
     */
    float iconHeight = 0.0F;
    float iconWidth = 0.0F;
    /**
     * Time text size in pixels as inflated, the full size the header text returns to.
     */
    float baseTextSize = 0.0F;
    private boolean isDraggingDown = false;
    private boolean isDraggingUp = false;
    private float density;
    /**
     * Running total shown in totalText; it starts at the stored battery_lifetime value (15 when
     * absent) and moves by itemTimes as rows are checked or unchecked.
     */
    int pendingTime = 0;
    int batteryLevel = 0;
    /**
     * Per-row amount added to or removed from pendingTime; rows with no entry leave the total
     * unchanged.
     */
    Map<Integer, Integer> itemTimes = new HashMap<>();
    private float currentWidth = 0.0F;
    private float currentHeight = 0.0F;
    float scaledWidth = 0.0F;
    float scaledHeight = 0.0F;
    float scaledTextSize = 0.0F;
    int scaledTopMargin = 0;
    int pageSize = 10;
    int pendingCount = 0;
    float minScale = 10.0F;
    float animatedFraction = 0.0F;
    AppLoader updater;
    /**
     * True from the launch of details screens in openCheckedAppDetails until the first
     * request-code-2 result.
     */
    boolean isWaitingResult = false;
    ToggleCallback listener;
    /**
     * Maps a row position to its checked flag; onItemChecked only updates positions already
     * present.
     */
    Map<Integer, Boolean> checkedState = new HashMap<>();
    int scrollOffset = 0;

    /**
     * Collects the checked and unchecked apps and opens the app details screen for each checked one.
     */
    static void openCheckedAppDetails(AdvancedFragment fragment) {
        fragment.checkedItems.clear();
        fragment.uncheckedItems.clear();
        // A row goes to checkedItems only when its position has an entry set to true; positions
        // with no entry go to neither list.
        for (int i = 0; i < fragment.items.size(); i++) {
            if (fragment.checkedState.containsKey(i) && fragment.checkedState.get(i).booleanValue()) {
                fragment.checkedItems.add(fragment.items.get(i));
            }
        }
        for (int i = 0; i < fragment.items.size(); i++) {
            if (fragment.checkedState.containsKey(i) && !fragment.checkedState.get(i).booleanValue()) {
                fragment.uncheckedItems.add(fragment.items.get(i));
            }
        }
        // With nothing checked the user gets a toast, no screen opens and isWaitingResult keeps
        // its previous value.
        if (fragment.checkedItems.size() <= 0) {
            Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.u), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Set before launching, so onActivityResult treats the next code-2 result as the
                // end of this batch.
                fragment.isWaitingResult = true;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The same Intent is pointed at each checked package in turn and started once per
                // app with request code 2; a launch failure leaves the loop for the catch below.
                for (int i = 0; i < fragment.checkedItems.size(); i++) {
                    intent.setData(Uri.fromParts("package", fragment.checkedItems.get(i).packageName, null));
                    fragment.startActivityForResult(intent, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zeroes scrollOffset and returns the new value, 0.
     */
    static int resetScrollOffset(AdvancedFragment fragment) {
        fragment.scrollOffset = 0;
        return 0;
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (AppCompatActivity)getActivity();
		View root = inflater.inflate(R.layout.d, container, false);
        progressLayout = (FrameLayout) root.findViewById(R.id.b);
        resultLayout = (FrameLayout) root.findViewById(R.id.C);
        backButton = (TextView) root.findViewById(R.id.j);
        backButton.setOnClickListener(this);
        animatedLayout = (LinearLayout) root.findViewById(R.id.D);
        circleView = (CirCleView) root.findViewById(R.id.y);
        headerLayout = (LinearLayout) root.findViewById(R.id.ah);
        timeText = (TextView) root.findViewById(R.id.aR);
        summaryText = (TextView) root.findViewById(R.id.aI);
		summaryText.setText("0" + activity.getResources().getString(R.string.c));
		// Paint text size is in pixels; updateHeaderLayout divides by scaledDensity before handing
		// it to setTextSize.
		baseTextSize = timeText.getPaint().getTextSize();
		iconView = (ImageView) root.findViewById(R.id.af);
		listView = (RecyclerView) root.findViewById(R.id.k);
		layoutManager = new LinearLayoutManager(activity);
		listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new DividerDecoration(0x1AFFFFFF));
		listView.setOnTouchListener(this);
		listView.setItemAnimator(new DefaultItemAnimator());
		appAdapter = new AppListAdapter(activity);
		appAdapter.setOnItemCheckedListener(this);
		listView.setAdapter(appAdapter);
		totalText = (TextView) root.findViewById(R.id.S);
		totalText.setOnClickListener(this);
		// Read once per view creation; 15 is used when battery_lifetime has never been saved.
		pendingTime = (int)Logger.getLong(activity, "battery_lifetime", 15L);
		batteryLevel = Logger.getInt(activity, "battery_level", 0);
		iconParams = (LinearLayout.LayoutParams)iconView.getLayoutParams();
		timeParams = (LinearLayout.LayoutParams)timeText.getLayoutParams();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		density = metrics.scaledDensity;
        listener = new ToggleCallback(this);
        updater = new AppLoader(this);
        // A spec of size 0 and mode 0 is MeasureSpec.UNSPECIFIED, so measure reports natural sizes
        // before any layout pass, giving the full-size reference values for drag scaling.
        int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
		iconView.measure(spec, spec);
		iconHeight = iconView.getMeasuredHeight();
		iconWidth = iconView.getMeasuredWidth();
		headerLayout.measure(spec, spec);
		headerHeight = headerLayout.getMeasuredHeight();
		checkedState.clear();
		// The icon's top margin at full size; onTouch scales it by the same fraction as the icon
		// height.
		maxTopMargin = (int) getResources().getDimension(R.dimen.c);
		return root;
	}

    @Override
    public final void onResume() {
        // LoadAppsRunnable runs on a fresh thread on every resume, including each return from a
        // details or settings screen.
        Thread updaterThread = new Thread(new LoadAppsRunnable(this));
        updaterThread.start();
        super.onResume();
    }

	@Override
	public final void onDestroy() {
		super.onDestroy();
        MyAccessibilityService.reset();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the accessibility settings round trip: if the service is still off on
		// return, a full-width bottom dialog is shown with its own frame and button listeners.
		if(requestCode == 1) {
			if (!isAccessibilityServiceEnabled(activity)) {
				Dialog settingsDialog = new Dialog(activity, R.style.b);
				View permissionView = View.inflate(activity, R.layout.v, null);
				settingsDialog.setContentView(permissionView);
				settingsDialog.setCanceledOnTouchOutside(true);
				settingsDialog.setCancelable(true);
				Window permissionWindow = settingsDialog.getWindow();
				WindowManager.LayoutParams layoutParams = permissionWindow.getAttributes();
				// The dialog spans the full width at the screen bottom, with its height taken from
				// R.dimen.d.
				layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.height = activity.getResources().getDimensionPixelOffset(R.dimen.d);
				layoutParams.gravity = Gravity.BOTTOM;
				permissionWindow.setAttributes(layoutParams);
				settingsDialog.show();
                FrameLayout holder = (FrameLayout)permissionView.findViewById(R.id.P);
                RelativeLayout settingsBtn = (RelativeLayout) permissionView.findViewById(R.id.r);
				holder.setOnClickListener(new AccessibilityDialogFrameListener(this, settingsDialog));
				settingsBtn.setOnClickListener(new AccessibilityDialogButtonListener(this, settingsDialog));
			}
		} else if (requestCode == 2 && isWaitingResult) {
			// Only the first code-2 result after a launch batch passes the check; clearing the
			// flag here makes later ones go straight to super.
			isWaitingResult = false;
			progressLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			// Example: a stored add_advanced_time of 30 and a pendingTime of 15 give 45, which is
			// written back, and because it is nonzero the advanced_time timestamp is saved as
			// well.
			int totalTime = Logger.getInt(activity, "add_advanced_time", 0) + pendingTime;
            if(totalTime != 0) {
                SystemUtils.saveTimestamp(activity, "advanced_time");
            }
            Logger.putInt(activity, "add_advanced_time", totalTime);
			// Both views start transparent; only animatedLayout is animated here, fading to full
			// opacity over 800 ms, with ResultFadeInListener attached to the animator.
			animatedLayout.setAlpha(0.0F);
            circleView.setAlpha(0.0F);
			ObjectAnimator animator = ObjectAnimator.ofFloat(animatedLayout, ViewAnimator.ALPHA, animatedLayout.getAlpha(), 1.0F);
			animator.setDuration(800);
			animator.start();
			animator.addListener(new ResultFadeInListener(this));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onItemChecked(int position, boolean isChecked) {
        // Unknown positions are not added, so checkedState keeps only rows already registered.
        // Example: with pendingTime 15 and an itemTimes value of 5 for the row, checking gives 20
        // and unchecking returns to 15.
        if (checkedState.containsKey(position)) {
            checkedState.put(position, isChecked);
        }
        if (itemTimes.containsKey(position)){
            if (isChecked){
                pendingTime += itemTimes.get(position);
            } else {
                pendingTime -= itemTimes.get(position);
            }
        }

		totalText.setText(activity.getResources().getString(R.string.b) + pendingTime + activity.getResources().getString(R.string.aj));
	}

	@Override
	public final void onClick(View view) {
		int viewId = view.getId();
		// R.id.S is totalText: tapping it opens a full-width bottom dialog whose frame and button
		// get the confirm listeners; R.id.j is backButton.
		if(viewId == R.id.S) {
			Dialog confirmDialog = new Dialog(activity, R.style.b);
			View confirmView = View.inflate(activity, R.layout.n, null);
			confirmDialog.setContentView(confirmView);
			confirmDialog.setCanceledOnTouchOutside(true);
			confirmDialog.setCancelable(true);
			Window confirmWindow = confirmDialog.getWindow();
			WindowManager.LayoutParams confirmParams = confirmWindow.getAttributes();
			confirmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			confirmParams.height = activity.getResources().getDimensionPixelOffset(R.dimen.d);
			confirmParams.gravity = Gravity.BOTTOM;
			confirmWindow.setAttributes(confirmParams);
			confirmDialog.show();
            FrameLayout confirmFrame = (FrameLayout)confirmView.findViewById(R.id.P);
            RelativeLayout confirmBtn = (RelativeLayout)confirmView.findViewById(R.id.r);
			confirmFrame.setOnClickListener(new ConfirmDialogFrameListener(this, confirmDialog));
			confirmBtn.setOnClickListener(new ConfirmDialogButtonListener(this, confirmDialog));
		} else if(viewId == R.id.j) {
			activity.onBackPressed();
		}
	}

	// Shrinks or restores the header icon and text while the list is dragged at its top.
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes the event, so the list does not scroll while the header is
		// resized; each path that sets false passes the event on to the RecyclerView.
		boolean handled = true;
		// The header resizes only while the first row shows whole; otherwise every event passes through.
		if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
			float dragDistance;
			int action = event.getAction();
			switch(action) {
                case MotionEvent.ACTION_DOWN:
					touchStartY = event.getY();
					break;
                case MotionEvent.ACTION_UP:
                    // On release, a downward drag with text at or below full size sets
                    // pendingCount to 1 and posts HeaderExpandRunnable. An upward drag sets
                    // animatedFraction to 1 and posts HeaderCollapseRunnable. In both cases the
                    // list also receives the release.
                    if (isDraggingDown && scaledTextSize <= baseTextSize) {
                        pendingCount = 1;
                        iconView.post(new HeaderExpandRunnable(this));
                        handled = false;
                        break;
                    }
                    if (isDraggingUp && scaledTextSize >= 0.0F) {
                        animatedFraction = 1.0F;
                        iconView.post(new HeaderCollapseRunnable(this));
                        handled = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Upward move: dragDistance is how far above the touch start the finger is.
                    // Example with a 100 px icon, a 20 px top margin and 48 px text: a 40 px drag
                    // gives a 60x60 icon, a 12 px margin and 28.8 px text.
                    if (event.getY() < touchStartY) {
                        isDraggingDown = false;
                        isDraggingUp = true;
                        dragDistance = touchStartY - event.getY();
                        // The first move seeds the peak; afterwards only a drag at least as far as
                        // the peak resizes, so easing back within an upward gesture does not
                        // regrow the header.
                        if(peakUpDrag == 0.0F) {
                            peakUpDrag = dragDistance;
                        }
                        if(dragDistance > 0.0F && peakUpDrag <= dragDistance) {
                            peakUpDrag = dragDistance;
                            if(iconWidth - dragDistance > 0.0F && iconWidth - dragDistance < iconWidth) {
                                currentWidth = (float)((int)(iconWidth - dragDistance));
                                scaledWidth = iconWidth * currentWidth / iconWidth;
                            }
                            if(iconHeight - dragDistance > 0.0F && iconHeight - dragDistance < iconHeight) {
                                currentHeight = (float)((int)(iconHeight - dragDistance));
                                scaledHeight = iconHeight * currentHeight / iconHeight;
                                scaledTopMargin = (int)(maxTopMargin * currentHeight / iconHeight);
                                scaledTextSize = baseTextSize * currentHeight / iconHeight;
                                updateHeaderLayout(scaledWidth, scaledHeight, scaledTextSize, scaledTopMargin);
                            }
                            if(iconWidth - dragDistance >= 0.0F && iconWidth - dragDistance < iconWidth && iconHeight - dragDistance > 0.0F && iconHeight - dragDistance < iconHeight) {
                                // While the drag stays inside the icon size, peakDownDrag becomes
                                // the remaining height (60 in the example). Once the drag passes
                                // the icon size, the header collapses to zero and the event goes
                                // to the list.
                                peakDownDrag = iconHeight - peakUpDrag;
                            } else {
                                scaledWidth = 0.0F;
                                scaledHeight = 0.0F;
                                scaledTopMargin = 0;
                                scaledTextSize = 0.0F;
                                updateHeaderLayout(scaledWidth, scaledHeight, scaledTextSize, scaledTopMargin);
                                handled = false;
                            }
                        } else if(peakUpDrag >= iconHeight) {
                            handled = false;
                        }
                        break;
                    }
                    isDraggingUp = false;
                    isDraggingDown = true;
                    // Downward move: the header grows in direct proportion to the drag. With a 100
                    // px icon, a 30 px drag gives a 30x30 icon, a 6 px margin and 14.4 px text. A
                    // drag reaching the icon size restores the measured size and the R.dimen.c
                    // margin.
                    dragDistance = event.getY() - touchStartY;
                    if(peakDownDrag == 0.0F) {
                        peakDownDrag = dragDistance;
                    }
                    // When peakDownDrag is still 0, the first move only seeds it and, failing the
                    // strict comparison, does not resize.
                    if(peakDownDrag > 0.0F && peakDownDrag < dragDistance) {
                        peakDownDrag = dragDistance;
                        if(iconWidth - dragDistance > 0.0F && iconWidth - dragDistance < iconWidth) {
                            scaledWidth = iconWidth * dragDistance / iconWidth;
                        }
                        if(iconHeight - dragDistance > 0.0F && iconHeight - dragDistance < iconHeight) {
                            scaledHeight = iconHeight * dragDistance / iconHeight;
                            scaledTopMargin = (int)(maxTopMargin * dragDistance / iconHeight);
                            scaledTextSize = baseTextSize * dragDistance / iconHeight;
                            updateHeaderLayout(scaledWidth, scaledHeight, scaledTextSize, scaledTopMargin);
                        }
                        if(iconWidth - dragDistance < 0.0F || iconWidth - dragDistance >= iconWidth || iconHeight - dragDistance <= 0.0F || iconHeight - dragDistance >= iconHeight) {
                            scaledWidth = iconWidth;
                            scaledHeight = iconHeight;
                            scaledTopMargin = (int)getResources().getDimension(R.dimen.c);
                            scaledTextSize = baseTextSize;
                            updateHeaderLayout(scaledWidth, scaledHeight, scaledTextSize, scaledTopMargin);
                        }
                        // Keeps the upward peak complementary, so a following upward drag starts
                        // shrinking from the current height.
                        peakUpDrag = iconHeight - dragDistance;
                    }
                    break;
                default:
                    break;
            }
		} else {
			handled = false;
		}
		return handled;
	}

    /**
     * Sizes are pixels and are truncated to int. Text e.g. 48 px at scaledDensity 3 becomes 16 sp.
     */
    final void updateHeaderLayout(float width, float height, float textSize, int topMargin) {
        iconParams.width = (int) width;
        iconParams.height = (int) height;
        iconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        iconParams.topMargin = topMargin;
        iconView.setLayoutParams(iconParams);
        timeParams.gravity = Gravity.CENTER_HORIZONTAL;
        timeParams.bottomMargin = topMargin;
        timeText.setLayoutParams(timeParams);
        timeText.setTextSize(textSize / density);
    }
    /**
     * Checks whether this app's accessibility service is enabled.
     *
     * @param context the current context
     * @return {@code true} if it is enabled; {@code false} otherwise.
     */
    static boolean isAccessibilityServiceEnabled(Context context) {
        String packageName = context.getPackageName();
        // Enabled services are listed as package/fully qualified class entries, so this string is
        // what the list has to contain.
        String service = packageName + "/" + MyAccessibilityService.class.getCanonicalName();
        boolean enabled = false;

        int accessibilityEnabled = 0;
        try {
            // A missing ACCESSIBILITY_ENABLED setting is caught and leaves the value at 0, which
            // makes the method return false.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // ENABLED_ACCESSIBILITY_SERVICES separates its entries with ':', and each entry is matched
        // against the service string ignoring case.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null list also yields false.
            if (settingValue != null) {
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String accessibilityService = splitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        enabled = true;
                        break;
                    }
                }
            }
        }

        return enabled;
    }

}
