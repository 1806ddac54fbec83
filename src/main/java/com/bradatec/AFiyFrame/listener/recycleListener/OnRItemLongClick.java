/*
 * Row long-click callback for BaseRecycleAdapter, given the adapter, view and position, and
 * returning a boolean result.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;

public interface OnRItemLongClick {

    boolean OnRItemLongClick(BaseRecycleAdapter<?> adapter, View view, int position);

}
