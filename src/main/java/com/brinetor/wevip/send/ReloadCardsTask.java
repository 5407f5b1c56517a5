package com.brinetor.wevip.send;

final class ReloadCardsTask implements Runnable {
    final SendCardSelectorLayout host;
    ReloadCardsTask(SendCardSelectorLayout layout) {
        this.host = layout;
    }
    
    @Override
    public void run() {
        // listView.delayedHeaderReset() runs before the list is requested again from offset 0.
        host.listView.delayedHeaderReset();
        SendCardSelectorLayout.loadCards(host, 0);
    }
}
