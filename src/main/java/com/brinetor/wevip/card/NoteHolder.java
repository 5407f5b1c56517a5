/*
 * Holds one TextView reference named label and has no behaviour.
 */
package com.brinetor.wevip.card;

import android.widget.TextView;

final class NoteHolder {
	TextView label;
}
