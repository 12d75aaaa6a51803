/*
 * Contract a view offers its caller: toast, loading dialog, closing, and a Context.
 */
package com.ixtelio.ymerg.base;

import android.content.Context;

public interface BaseViewInterface {
    void showToast(String msg);

    void showDialog();

    void dismissDialog();

    void finishActivity();

    Context getContext();
}
