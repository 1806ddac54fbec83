/*
 * Kinds of right-side views reported through OnToolBarListener.onRightEvent.
 */
package com.bradatec.AFiyFrame.view.toolBar;

public enum ToolBarType {
    RightTvL, RightTvR, RightImg, RightTvC;

    private ToolBarType() {

    }
}
