/*
 * Keeps a pool of preloaded Facebook interstitial ads for one slot, filled by a handler on its own
 * background thread. setEnabled posts message 0, which prunes expired ads and, if fewer than
 * placementCount remain, posts message 2 carrying the shortfall. Each message 2 loads one ad from
 * the next placement id in rotation, and the RefreshListener for that load posts the next message
 * 2 with a count one lower until it reaches zero. The inherited ready flag marks a refresh in
 * progress and stops a second one from overlapping. Consumers take ads through getAd or pollAd,
 * which destroys expired entries it passes over.
 */
package com.duapps.ad.interstitial.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.duapps.ad.base.AdConfig;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.base.BoostTask;
import com.duapps.ad.entity.strategy.AdStrategy;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.stats.AdStats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理缓存的Facebook自管理产品
 *
 */
public class FacebookCacheManager extends AdStrategy implements Handler.Callback {
    List<String> placementIds = new ArrayList<String>();
    private int placementCount;            // 需要缓存的广告数量（1-5）
    /**
     * Index of the next placement id to hand out; it wraps modulo the list size.
     */
    private int rotationIndex = 0;
    /**
     * Loaded ads waiting to be shown, oldest first; guarded by its own monitor and appended to by
     * RefreshListener.
     */
    final List<FacebookInterstitialAd> readyAds = new LinkedList<FacebookInterstitialAd>();
    Context appContext = null;
    Handler handler;

    public FacebookCacheManager(Context context, int sid, long ticket, int fbAdCount, String imptype) {
        super(context, sid, ticket, imptype);
        appContext = context.getApplicationContext();
        AppUtils.checkSid(adPosition);
        List<String> fbplacementids = BoostTask.getInstance(appContext).getFbPlacementIds(sid);
        setPlacementIds(fbplacementids);
        // Messages run one at a time on this thread, so handleMessage never runs concurrently with
        // itself.
        HandlerThread thread = new HandlerThread("fbInterstitial", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        if (placementIds.size() <= 0) {
            AdLog.debug("FacebookInterstitialCacheManager", "Refresh request failed: no available Placement Id");
            Log.e("Du InterstitialAd", "Please setup fbids in DuAdNetwork init method");
        }
        // Counts outside 1..5, including zero and negatives, fall back to 1: for example, 7
        // becomes 1 and 3 stays 3.
        if (fbAdCount <= 0 || fbAdCount > 5) {
            placementCount = 1;
        } else {
            placementCount = fbAdCount;
        }
        handler.sendEmptyMessageDelayed(1, AdConfig.getFacebookCacheTime(appContext));
    }

    /**
     * noNeed is the number of loads still owed, including this one, and it travels to
     * RefreshListener, which schedules the next load. When there is no placement id the cycle ends
     * here by clearing ready, because no listener will post the next step.
     */
    private void refreshPlacement(Message msg, int noNeed) {
        String pid = nextPlacementId();
        AdLog.debug("FacebookInterstitialCacheManager", "refresh FB -> id = " + pid);
        if (pid == null) {
            AdLog.warn("DuNativeAd", "No Available Placement ID");
            this.ready = false;
            shown = false;
        } else {
            // 获取平台广告
            FacebookInterstitialAd nativeAd = new FacebookInterstitialAd(appContext, pid, this.adPosition, extraKey);
            long startTime = SystemClock.elapsedRealtime();
            nativeAd.setListener(new RefreshListener(this, pid, startTime, nativeAd, noNeed));
            nativeAd.loadAd();
        }
    }

    /**
     * Null or empty input leaves the current ids unchanged.
     */
    private void setPlacementIds(List<String> placementIds) {
        if (placementIds != null && placementIds.size() > 0) {
            synchronized (this.placementIds) {
                this.placementIds.clear();
                this.placementIds.addAll(placementIds);
            }
        }
    }

    /**
     * Round-robin over placementIds: with ids [a, b, c], successive calls return a, b, c, a. If
     * the index is past the end of the list, the first id is returned without advancing the index.
     */
    private String nextPlacementId() {
        synchronized (placementIds) {
            if (placementIds.size() <= 0) {
                return null;
            } else if (rotationIndex >= placementIds.size()) {
                return placementIds.get(0);
            } else {
                String id = placementIds.get(rotationIndex);
                rotationIndex = (1 + rotationIndex) % placementIds.size();
                return id;
            }
        }
    }

    /**
     * Takes ads from the head until it finds a valid one, destroying expired ads and dropping null
     * entries along the way. It returns null once the pool runs dry, and every call reports OK or
     * FAIL.
     */
    public NativeAd pollAd() {
        FacebookInterstitialAd ad = null;
        synchronized (readyAds) {
            while (readyAds.size() > 0) {
                ad = readyAds.remove(0);
                if (ad != null) {
                    if (ad.isValid()) {
                        break;
                    } else {
                        ad.destroy();
                        ad = null;
                    }
                }
            }
        }
        AdStats.reportPoll(appContext, ad == null ? "FAIL" : "OK", adPosition);
        return ad;
    }


    /**
     * Starts a refresh only when the network is available, and only by posting message 0; the pool
     * work itself runs in handleMessage on the background thread.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!AppUtils.isNetworkAvailable(appContext)) {
            AdLog.debug("FacebookInterstitialCacheManager", "network error && sid = " + adPosition);
        } else {
            AdLog.debug("FacebookInterstitialCacheManager", "Refresh request...");
            if (placementCount <= 0) {
                AdLog.debug("FacebookInterstitialCacheManager", "Refresh request failed: no available Placement Id");
            } else {
                handler.obtainMessage(0).sendToTarget();
            }
        }
    }

    /**
     * Empties the pool, so polls return null until a refresh refills it.
     */
    @Override
    public void onStart() {
        synchronized (readyAds) {
            readyAds.clear();
        }
    }

    /**
     * Returns the target pool size, 1 to 5, as set in the constructor.
     */
    @Override
    public int getAdType() {
        int ret = placementCount;
        return ret;
    }

    /**
     * Counts the valid ads in the pool and, as a side effect, removes null entries and removes and
     * destroys expired ones.
     */
    @Override
    public int getPriority() {
        int ret = 0;
        synchronized (readyAds) {
            Iterator<FacebookInterstitialAd> ita = readyAds.iterator();
            while (ita.hasNext()) {
                FacebookInterstitialAd nativeAd = ita.next();
                if (nativeAd == null) {
                    ita.remove();
                } else if (nativeAd.isValid()) {
                    ret += 1;
                } else {
                    ita.remove();
                    nativeAd.destroy();
                }
            }
        }
        return ret;
    }


    @Override
    public Object getAd() {
        return this.pollAd();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = false;
        // Message 0 starts a refresh cycle: queued duplicates are removed first, and if a cycle is
        // already running (ready is true) the message does nothing.
        if(msg.what==0){
            handler.removeMessages(0);
            if (this.ready) {
                AdLog.debug("FacebookInterstitialCacheManager", "Refresh request failed: already refreshing");
                ret = true;
            } else {
                // ready stays true until the chain of message 2 steps ends, either just below when
                // the pool is already full or when the count reaches zero.
                this.ready = true;
                shown = true;
                int hint = 0;
                synchronized (readyAds) {
                    Iterator<FacebookInterstitialAd> ita = readyAds.iterator();
                    while (ita.hasNext()) {
                        FacebookInterstitialAd nativeAd = ita.next();
                        if (nativeAd == null) {
                            ita.remove();
                        } else if (nativeAd.isValid()) {
                            hint += 1;
                        } else {
                            ita.remove();
                            nativeAd.destroy();
                        }
                    }
                }
                // For example, placementCount 3 with one valid ad left posts message 2 with arg1
                // 2, which gives two loads followed by a final message with 0.
                if (hint < placementCount) {
                    int needed = placementCount - hint;
                    if (AdLog.isLogEnabled())
                        AdLog.debug("FacebookInterstitialCacheManager", "Refresh request send: green = " + hint + " ,need = " + needed);
                    handler.obtainMessage(2, needed, 0).sendToTarget();
                } else {
                    AdLog.debug("FacebookInterstitialCacheManager", "Refresh request OK: green is full");
                    this.ready = false;
                }
                ret = true;
            }
        }else if (msg.what == 2) {
            // arg1 is the number of loads still to start, and zero closes the cycle by clearing
            // ready.
            int costEm = msg.arg1;
            if(costEm>0){
                refreshPlacement(msg, costEm);
            }else{
                this.ready = false;
                AdLog.debug("FacebookInterstitialCacheManager", "Refresh result: DONE for geeen count");
            }
            ret = true;
        }
        return ret;
    }
}
