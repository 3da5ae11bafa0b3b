/*
 * Declares an empty public class with no fields or methods.
 */
package com.android.reyunsdk.listen;

public class Listener {
}
