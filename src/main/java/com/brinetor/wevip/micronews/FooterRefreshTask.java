package com.brinetor.wevip.micronews;

/**
 * The Class FooterRefreshTask.
 */
final class FooterRefreshTask implements Runnable {

    /**
     * The activity.
     */
    final MicroNewsActivity activity;

    /**
     * Instantiates a new footer refresh task.
     * 
     * @param activity the activity
     */
    FooterRefreshTask(final MicroNewsActivity activity) {
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override()
    public final void run() {
    	// The next page starts after the items already held; 20 loaded items request offset 20.
    	// Requires newsList and its list to be non-null.
    	int start = activity.newsList.getList().size();
    	activity.loadPage(start);
    }
}
