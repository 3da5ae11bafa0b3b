/*
 * Empty interface that declares no methods, so implementers take on no obligations.
 */
package com.valravan.listener.obj;

public interface BaseVideoData {
}
