// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry here serves:
// what the device supports and its OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();
}
