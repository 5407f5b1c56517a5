package com.brinetor.wevip.card;

/**
 * Has no fields; the tag only marks an inflated footer as reusable.
 */
final class StoreFooterHolder {
	
}
