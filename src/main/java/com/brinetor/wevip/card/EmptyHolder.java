/*
 * Field-less final class; an instance carries nothing beyond its type.
 */
package com.brinetor.wevip.card;

final class EmptyHolder {
	
}
