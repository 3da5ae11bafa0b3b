/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener: told whether the device supports the
 * identifiers, with their supplier (null when it doesn't).
 */
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
