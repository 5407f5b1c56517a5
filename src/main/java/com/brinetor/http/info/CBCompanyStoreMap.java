/*
 * Serializable class with no fields beyond its serialVersionUID and no methods.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class CBCompanyStoreMap implements Serializable {
	private static final long serialVersionUID = -7924516909805516835L;
}
