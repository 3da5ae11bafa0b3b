/*
 * A listener interface whose single callback, findSuspect, takes no arguments and returns nothing.
 */
package com.android.reyunsdk.Check;

public interface VirtualCheckCallback {


  void findSuspect();
}
