// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry here serves:
// told the id supplier by MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
