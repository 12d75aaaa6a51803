// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry here serves:
// told the outcome of an OAID permission request.
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
    void onGranted(String[] permissions);

    void onDenied(List<String> permissions);

    void onAskAgain(List<String> permissions);
}
