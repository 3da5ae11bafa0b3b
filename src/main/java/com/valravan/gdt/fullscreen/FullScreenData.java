/*
 * Declares an empty full-screen data class with no members.
 */
package com.valravan.gdt.fullscreen;

public class FullScreenData {
}
