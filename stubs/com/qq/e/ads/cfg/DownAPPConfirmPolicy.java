// Stand-in for the GDT ad network's config classes, which no registry here serves: the app-download confirm policy.
package com.qq.e.ads.cfg;

/**
 * Only NOConfirm exists here; the GDT enum also has Default.
 */
public enum DownAPPConfirmPolicy {
    NOConfirm
}
