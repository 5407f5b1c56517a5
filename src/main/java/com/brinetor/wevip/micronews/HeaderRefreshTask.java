package com.brinetor.wevip.micronews;

/**
 * The Class HeaderRefreshTask.
 */
final class HeaderRefreshTask implements Runnable {

    /**
     * The activity.
     */
    final MicroNewsActivity activity;

    /**
     * Instantiates a new header refresh task.
     * 
     * @param activity the activity
     */
    HeaderRefreshTask(final MicroNewsActivity activity) {
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override()
    public final void run() {
    	// Pull-to-refresh always restarts from offset 0, replacing the list with the first page.
    	activity.loadPage(0);
    }

}
