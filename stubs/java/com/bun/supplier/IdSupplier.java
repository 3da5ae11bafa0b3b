/*
 * Stand-in for the MSA OAID SDK's IdSupplier: the device's identifiers.
 */
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}
