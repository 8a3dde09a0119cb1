package com.calvetec.fragments;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.process.AppItem;
import com.calvetec.process.ProcessAdapter;
import com.calvetec.usage.AppUsage;
import com.calvetec.usage.ProcessUsage;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The junk and memory scan screen. A scan of the files (ScanTask) and one of the running apps
 * (CalcTask) run while a Timer refreshes the labels; when both are done, or the button stops
 * them, the list shows the junk groups and the running apps. The same button then cleans what is
 * checked with LoadTask. Sizes are bytes; the group sizes are static, for the labels.
 */
public final class AppState extends Fragment {
    static final int CACHE = 0;
    static final int DATA = 1;
    static final int APK = 2;
    static final int TEMP = 3;
    static final int LOG = 4;
    static final int APPS = 5;
    static long cacheSize;
    static long dataSize;
    static long apkSize;
    static long tempSize;
    static long logSize;
    static long selectedSize;
    static int selectedCount;
    public static long selectedMemory;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable refreshRunnable = new RefreshRunnable(this);
    final Runnable toggleCallback = this::updateSelection;
    final DecimalFormat timeFormatter = new DecimalFormat("#,##0");
    final ScanState scanState = new ScanState();
    final List<File> resultList = new ArrayList<>();
    volatile List<ProcessUsage> processes = new ArrayList<>();
    volatile List<AppUsage> usages = new ArrayList<>();
    List<List<Map<String, AppItem>>> childs = new ArrayList<>();
    ScanTask scanTask;
    CalcTask calcTask;
    ProcessAdapter adapter;
    boolean isCleaning;
    boolean isCleaned;
    long elapsedTime;
    private long startTime;
    private Timer timer;
    TextView totalText;
    TextView remainingText;
    Button cleanButton;
    View emptyView;
    private ExpandableListView listView;

    static synchronized void count(int type, long size) {
        if (type == CACHE) {
            cacheSize += size;
        } else if (type == DATA) {
            dataSize += size;
        } else if (type == APK) {
            apkSize += size;
        } else if (type == TEMP) {
            tempSize += size;
        } else {
            logSize += size;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.state, container, false);
        totalText = (TextView) root.findViewById(R.id.total);
        remainingText = (TextView) root.findViewById(R.id.remaining);
        emptyView = root.findViewById(R.id.scanning);
        listView = (ExpandableListView) root.findViewById(R.id.list);
        cleanButton = (Button) root.findViewById(R.id.clean);
        cleanButton.setOnClickListener(new ToggleClickListener(this));
        cacheSize = dataSize = apkSize = tempSize = logSize = selectedSize = selectedMemory = 0;
        selectedCount = 0;
        isCleaning = true;
        startTime = System.nanoTime();
        scanTask = new ScanTask(this, getActivity().getCacheDir(), Environment.getExternalStorageDirectory(),
                getActivity().getPackageManager());
        scanTask.asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        calcTask = new CalcTask(this, getActivity());
        calcTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        timer = new Timer();
        timer.schedule(new RefreshTimerTask(this), 0, 200);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        scanTask.running = false;
    }

    /** Runs on the main thread at each tick: labels, and the results once both scans are done. */
    static void refreshStats(AppState state) {
        if (!state.isCleaning || !state.isAdded()) {
            return;
        }
        state.elapsedTime = (System.nanoTime() - state.startTime) / 1000000L;
        new UpdateLabelsRunnable(state).run();
        if (state.scanState.stopped && state.calcTask.getStatus() == AsyncTask.Status.FINISHED) {
            stopScanning(state);
            state.resultList.clear();
            state.resultList.addAll(state.scanTask.getResults());
            state.buildList();
            showResults(state);
        }
    }

    static void stopScanning(AppState state) {
        state.isCleaning = false;
        state.timer.cancel();
    }

    static void showResults(AppState state) {
        state.emptyView.setVisibility(View.GONE);
        state.listView.setVisibility(View.VISIBLE);
        state.cleanButton.setText(R.string.v);
    }

    /**
     * Groups resultList and the running apps into the list, each group's entries largest first
     * and the groups with most entries first; the group sizes are counted anew. Files start
     * checked, except those left after a clean; running apps start unchecked.
     */
    void buildList() {
        List<List<Map<String, AppItem>>> byType = new ArrayList<>();
        long[] sizes = new long[APPS + 1];
        for (int i = 0; i <= APPS; i++) {
            byType.add(new ArrayList<Map<String, AppItem>>());
        }
        List<File> files = new ArrayList<>(resultList);
        Collections.sort(files, new FileSizeComparator(this));
        for (File file : files) {
            int type = scanTask.typeOf(file);
            sizes[type] += file.length();
            byType.get(type).add(entry(new AppItem(file.getName(), file, null, file.length(), !isCleaned)));
        }
        PackageManager pm = getActivity().getPackageManager();
        for (ProcessUsage process : processes) {
            String name = process.packageName;
            try {
                name = pm.getApplicationLabel(pm.getApplicationInfo(name, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // keep the package name
            }
            for (AppUsage usage : usages) {
                if (usage.packageName.equals(process.packageName) && usage.time > 0) {
                    name += " (" + DateUtils.formatElapsedTime(usage.time / 1000) + ")";
                    break;
                }
            }
            sizes[APPS] += process.getSize();
            byType.get(APPS).add(entry(new AppItem(name, null, process.packageName, process.getSize(), false)));
        }
        cacheSize = sizes[CACHE];
        dataSize = sizes[DATA];
        apkSize = sizes[APK];
        tempSize = sizes[TEMP];
        logSize = sizes[LOG];
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int i = 0; i <= APPS; i++) {
            if (!byType.get(i).isEmpty()) {
                Map<String, Object> group = new HashMap<>();
                group.put("group", new GroupItem(i, byType.get(i).size(), sizes[i]));
                group.put("children", byType.get(i));
                groups.add(group);
            }
        }
        Collections.sort(groups, new GroupComparator(this));
        childs = new ArrayList<>();
        for (Map<String, Object> group : groups) {
            childs.add((List<Map<String, AppItem>>) group.get("children"));
        }
        adapter = new ProcessAdapter(getActivity(), groups, childs);
        adapter.setListener(toggleCallback);
        listView.setAdapter(adapter);
        updateSelection();
    }

    private static Map<String, AppItem> entry(AppItem item) {
        Map<String, AppItem> map = new HashMap<>();
        map.put("big", item);
        return map;
    }

    /** selectedSize is the checked files' bytes plus the memory of the apps chosen to stop. */
    private void updateSelection() {
        long size = selectedMemory;
        for (List<Map<String, AppItem>> children : childs) {
            for (Map<String, AppItem> child : children) {
                AppItem item = child.get("big");
                if (item.file != null && item.isChecked()) {
                    size += item.getMemory();
                }
            }
        }
        selectedSize = size;
        new UpdateLabelsRunnable(this).run();
    }
}
