/*
 * Blanks the showMoreText label of a SendCardFriendLayout when remarkText lays out in two lines or
 * fewer, and leaves it unchanged for longer remarks.
 */
package com.brinetor.wevip.send;

/**
 * 内容不超过两行时,清理提示文本
 * 
 */
final class ClearShortTextTask implements Runnable {
	final SendCardFriendLayout host;
	ClearShortTextTask(SendCardFriendLayout layout) {
		this.host = layout;
	}

	@Override
	public void run() {
		// TextView.getLineCount returns 0 before the text has a layout, which also counts as short
		// and clears the label.
		if (host.remarkText.getLineCount() <= 2) {
			host.showMoreText.setText("");
		}
	}
}
