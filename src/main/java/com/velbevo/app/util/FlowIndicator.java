/*
 * Is attached to a ViewFlow and notified of view switches and scroll offsets.
 */
package com.velbevo.app.util;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    public void setViewFlow(ViewFlow view);
    public void onScrolled(int h, int v, int oldh, int oldv);
}
