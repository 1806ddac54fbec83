/*
 * Supplies the defaults shared by the framework's RecyclerView adapters.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * Defaults of the RecyclerView adapters.
 */
public class RecycleAdapterConfig {

    /** The empty-list view used when an adapter gives none. */
    public static View getDefalutEmptyViwe(Context context, LayoutInflater inflater) {
        // Each call inflates a new view, so two adapters never share one view; a view can have
        // only one parent.
        return AppUtil.getNoValueView(context, context.getString(R.string.str_NoValue));
    }
}
