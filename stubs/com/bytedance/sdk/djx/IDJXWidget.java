// Stand-in for the short-drama content SDK (com.bytedance.sdk.djx), which no registry here serves:
// a widget shown through its fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    /** A new fragment on each call. */
    Fragment getFragment();
}
