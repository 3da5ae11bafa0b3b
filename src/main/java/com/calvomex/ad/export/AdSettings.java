/*
 * Declares an interface with no members.
 */
package com.calvomex.ad.export;

public interface AdSettings {
}
