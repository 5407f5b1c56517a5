/*
 * Holds no data; its only job is to give an inflated header row a non-null tag.
 */
package com.brinetor.wevip.setting;

final class RemovedCardHeaderHolder {

	RemovedCardHeaderHolder() {
	}
}
