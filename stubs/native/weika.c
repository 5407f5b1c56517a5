/* Stand-in for the app's native library "Weika" that WVApplication loads with
 * System.loadLibrary("Weika"). The app calls no native method, so it is empty. */
