/*
 * Turns any data object into a list row in two steps: getItemView creates the row and upItemView
 * fills it, while setItemEvent sends the row's clicks to an OnVariedItemEvent. A View passed as
 * data becomes the row unchanged and is never refilled. Any other object gets a padded TextView
 * that shows its string form. getInstance hands out one shared instance.
 */
package com.bradatec.AFiyFrame.VariedItem;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bradatec.AFiyFrame.VariedItem.event.OnVariedItemEvent;
import com.bradatec.AFiyFrame.base.adapter.CommViewHoldView;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * Builds and binds the rows of Adapter_Varieditem_Coom from raw data objects: a data object that
 * is a View is used as the row itself, anything else is shown as its text in a TextView row.
 */
public class VariedItemFactory {

    private static VariedItemFactory sInstance;

    /**
     * Lazily creates the single instance; synchronized so that two threads cannot each build one.
     */
    public static synchronized VariedItemFactory getInstance() {
        if (sInstance == null) {
            sInstance = new VariedItemFactory();
        }
        return sInstance;
    }

    public View getItemView(int itemViewType, Context context, Object data) {
        if (data instanceof View) {
            return (View) data;
        }
        TextView row = new TextView(context);
        int padding = DisplayUtil.dip2px(context, 12);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return row;
    }

    public void upItemView(int position, View itemView, CommViewHoldView holder, Object data) {
        // Example: data 42 shows "42", and null shows an empty text.
        if (itemView instanceof TextView && !(data instanceof View)) {
            ((TextView) itemView).setText(data == null ? "" : String.valueOf(data));
        }
    }

    public void setItemEvent(final int itemViewType, final int position, final CommViewHoldView holder,
                             final OnVariedItemEvent event, final Object data) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the click happens, not taken from the
                // position argument given at bind time.
                event.onItemEvent(itemViewType, holder.getPostion(), v);
            }
        });
    }
}
