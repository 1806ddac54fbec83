/*
 * Callback for a click on a row of a BaseDataBindRecycleAdapter, given the adapter, the clicked
 * view and the position.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adapter.dataBinding.BaseDataBindRecycleAdapter;

public interface OnDBRItemClick {

    void OnRItemClick(BaseDataBindRecycleAdapter<?, ?> adapter, View view, int position);



}
