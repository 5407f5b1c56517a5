/*
 * Passes one selected SortContactInfo to whatever implements it.
 */
package com.brinetor.wevip.send;

import com.brinetor.http.info.SortContactInfo;

interface ContactSelectCallback {

	void onContactSelected(SortContactInfo contact);
}
