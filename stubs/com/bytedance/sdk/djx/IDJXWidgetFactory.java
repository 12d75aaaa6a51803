// Stand-in for the short-drama content SDK (com.bytedance.sdk.djx), which no registry here serves:
// makes the drama feed and video feed widgets.
package com.bytedance.sdk.djx;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaDraw();

    IDJXWidget createVideoDraw();
}
