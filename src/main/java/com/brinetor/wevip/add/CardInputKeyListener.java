package com.brinetor.wevip.add;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the card number / amount field: digits and the decimal point only.
 */
final class CardInputKeyListener extends NumberKeyListener
{
	final AddCardActivity activity;
	
	CardInputKeyListener(final AddCardActivity activity) {this.activity = activity;}

	@Override
	protected final char[] getAcceptedChars() {return "0123456789.".toCharArray();}

	@Override
	public final int getInputType() {return InputType.TYPE_CLASS_PHONE;}
}
