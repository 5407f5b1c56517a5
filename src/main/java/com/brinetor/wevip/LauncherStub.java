/*
 * Declares an empty public final class with no fields or methods.
 */
package com.brinetor.wevip;

public final class LauncherStub {

}
