/*
 * Holds one TextView reference named caption and has no behaviour.
 */
package com.brinetor.wevip.card;

import android.widget.TextView;

final class CaptionHolder {
	TextView caption;
}
