/*
 * Keeps per-object retry and pending counters plus a snapshot of one process-wide generation
 * number. bumpGeneration advances the shared number, so every instance reports isStale until its
 * snapshotGeneration runs again. Counters use the instance lock; the generation is volatile and
 * read without it.
 */
package com.zhuge.analysis.deepshare.server;

public class RequestTracker {

    /*全局代次，每次调用 bumpGeneration 时递增*/
    private static volatile int generation = 0;

    private int seenGeneration;

    private int retryCount = 0;

    private int pendingCount = 0;

    public RequestTracker() { snapshotGeneration(); }

    public static synchronized void bumpGeneration() { generation++; }

    public synchronized int getRetryCount() { return retryCount; }

    public synchronized int getPendingCount() { return pendingCount; }

    public boolean isStale() { return generation != seenGeneration; }

    public synchronized boolean tryRetry() {
        boolean succ = false;
        // The bound is inclusive, so 21 calls succeed (counts 0 through 20) before this returns
        // false.
        if (retryCount <= 20) {
            retryCount++;
            succ = true;
        }
        return succ;
    }

    public synchronized boolean tryAcquire() {
        boolean succ = false;
        // Only one acquire succeeds until resetPending sets the count back to zero.
        if (pendingCount <= 0) {
            pendingCount++;
            succ = true;
        }
        return succ;
    }

    public void onError() { }

    public synchronized void resetPending() { pendingCount = 0; }

    public void snapshotGeneration() { seenGeneration = generation; }
}
