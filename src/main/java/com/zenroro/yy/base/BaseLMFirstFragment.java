/*
 * Loading-fragment base whose only change is a default loading-dialog text, used only while the
 * fragment is attached.
 */
package com.zenroro.yy.base;

import com.zenroro.yy.R;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;

public  abstract class BaseLMFirstFragment extends BaseLoadFragment{
    @Override
    public void DataInit() {

        super.DataInit();



    }

    @Override
    public void showAndDismissLoadDialog(boolean show) {
        // Without isAdded(), getResources() would throw on a detached fragment.
        if (isAdded()){
            showAndDismissLoadDialog(show,getResources().getString(R.string.str_DataLoading1));
        }
    }
}
