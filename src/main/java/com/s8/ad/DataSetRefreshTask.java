/*
 * Runnable that calls notifyDataSetChanged on the given RecommendAdFragment's adapter, so that
 * refresh can be posted and run later.
 */
package com.s8.ad;

final class DataSetRefreshTask implements Runnable {
    final RecommendAdFragment holder;

    DataSetRefreshTask(RecommendAdFragment holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.adapter.notifyDataSetChanged();
    }
}
