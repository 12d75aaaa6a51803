/*
 * Gets the device's OAID through the MSA identifier SDK and passes it to the AppIdsUpdater given
 * to the constructor. The two-argument getDeviceIds loads certificate text, registers it with the
 * SDK, and then starts the SDK. The SDK's onSupport callback stores the support flags and forwards
 * the id. isSupported and isLimited stay false until that callback has run.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过设备标识 SDK 获取 OAID，拿到后回调 AppIdsUpdater.onIdsValid
 */
public class OAIDHelper {

    private static final String TAG = "OAIDHelper";

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater appIdsUpdater;
    /** SDK 的库名，如 msaoaidsec */
    private final String lib;
    /**
     * Written only inside onSupport, so both getters return false before the SDK answers or when
     * the supplier is null.
     */
    private boolean isSupported;
    private boolean isLimited;

    public OAIDHelper(AppIdsUpdater callback, String lib) {
        this.appIdsUpdater = callback;
        this.lib = lib;
    }

    /**
     * certUrl 处是证书文本；先用它初始化证书，再请求 OAID
     */
    public void getDeviceIds(Context context, String certUrl) {
        String cert = CertUtil.getCertInfo(certUrl);
        // A failed certificate init is only logged and the SDK is still started, so the callback
        // may still arrive.
        if (!MdidSdkHelper.InitCert(context, cert)) {
            Log.w(TAG, "getDeviceIds: cert init failed, lib " + lib);
        }
        // This overload always asks for the OAID alone.
        getDeviceIds(context, true, false, false);
    }

    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                // With a null supplier the updater is never called and both flags keep their
                // previous values.
                if (supplier == null) {
                    Log.w(TAG, "onSupport: IdSupplier is null");
                    return;
                }
                isSupported = supplier.isSupported();
                isLimited = supplier.isLimited();
                // The OAID is passed on as the supplier returns it, with no check for null or
                // empty.
                appIdsUpdater.onIdsValid(supplier.getOAID());
            }
        });
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public boolean getIsLimited() {
        return isLimited;
    }

    public boolean getIsSupportRequestOAIDPermission() {
        return false;
    }

    public void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        Log.w(TAG, "requestOAIDPermission: not supported");
    }
}
