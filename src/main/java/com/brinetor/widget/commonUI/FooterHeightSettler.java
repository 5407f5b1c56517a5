/*
 * Posted 20 ms after a collapse animation ends, it re-applies the owner footer's bounding height
 * plus its additional height.
 */
package com.brinetor.widget.commonUI;

final class FooterHeightSettler implements Runnable {

    final FooterHeightAnimation task;

    FooterHeightSettler(FooterHeightAnimation task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.owner.setPirvateVisiableHeight(task.owner.getBoundingHeight()+task.owner.additionalHeight);
    }
}
