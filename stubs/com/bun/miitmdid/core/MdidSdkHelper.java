// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry here serves:
// once given a non-empty certificate it supplies an OAID kept for this install
// (SharedPreferences "msa_oaid"); without one it answers "not supported".
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    private static String cert;

    /** Keeps the certificate; true when it is not empty. */
    public static boolean InitCert(Context context, String certificate) {
        cert = certificate;
        // Any text that is not empty passes here. The real MSA SDK checks that the certificate is
        // valid for this app's package.
        return certificate != null && !certificate.isEmpty();
    }

    /** Answers the listener before returning; the result is always 0. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final boolean supported = cert != null && !cert.isEmpty();
        String id = "";
        if (supported) {
            SharedPreferences prefs = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
            id = prefs.getString("oaid", null);
            if (id == null) {
                // A random UUID, kept only for this install, serves as the OAID. The real SDK
                // reads the OAID from the device maker's identifier service.
                id = UUID.randomUUID().toString();
                prefs.edit().putString("oaid", id).apply();
            }
        }
        final String oaid = id;
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
