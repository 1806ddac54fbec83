package com.bradatec.AFiyFrame.VariedItem.event;

import android.view.View;

/**
 * Row events of a list built by VariedItemFactory (Adapter_Varieditem_Coom).
 */
public interface OnVariedItemEvent {
    /** The row now showing position was clicked. */
    void onItemEvent(int itemViewType, int position, View itemView);
}
