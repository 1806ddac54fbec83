/*
 * Callback for taps on the left text and, by type, on right-side views.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.view.View;

public interface OnToolBarListener {
    public void onLeftEvent(View targetView);

    public void onRightEvent(View targetView, ToolBarType toolBarType);
}
