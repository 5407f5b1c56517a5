package com.brinetor.http.info;

/**
 * A company selling store cards; it holds what an AddCardCompanyInfo holds.
 */
public class StoreCardCompanyInfo extends AddCardCompanyInfo {
	private static final long serialVersionUID = 1L;
}
