/*
 * A list adapter on MyBaseAdpter that has the VariedItemFactory singleton build, fill and wire
 * every row, passing it the row's data object from list_data. getViewTypeCount reports one type,
 * and getItemType returns 0 for every row. The load mode is the down-glide animation, and every
 * item slides in from the left whatever its position. Row events are wired only when an
 * OnVariedItemEvent has been given, either to the constructor or later through setItemEvent.
 */
package com.bradatec.AFiyFrame.adapter.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.VariedItem.VariedItemFactory;
import com.bradatec.AFiyFrame.VariedItem.event.OnVariedItemEvent;
import com.bradatec.AFiyFrame.base.adapter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

import java.util.List;

public class Adapter_Varieditem_Coom extends MyBaseAdpter<Object> {
    /**
     * While this is null, onNewsItemBindEvent wires no handlers.
     */
    public OnVariedItemEvent itemEvent=null;
    public Adapter_Varieditem_Coom(Context mContext, List<Object> list_data) {
        super(mContext, list_data);
    }
    public Adapter_Varieditem_Coom(Context mContext, List<Object> list_data, OnVariedItemEvent itemEvent) {
        super(mContext, list_data);
        this.itemEvent=itemEvent;
    }
    @Override
    public LoadAnimationMode getLoadAnimationMode() {
        return LoadAnimationMode.DownglideLoadAnimation;
    }

    @Override
    public AnimationUtil.MyAnimationType getItemAnimation(int position, int itemViewType) {
        return AnimationUtil.MyAnimationType.SlideLeft_in;
    }
    @Override
    public View getItemView(int itemViewType, int position, LayoutInflater inflater) {
        // The factory creates the row view from the view type, the context and the data object at
        // this position.
        return VariedItemFactory.getInstance().getItemView(itemViewType,context,list_data.get(position));
    }
    /**
     * A single type agrees with getItemType, which always returns 0 and so stays below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public int getItemType(int position, Object mData) {

        return 0;
    }
    @Override
    public void ViewByDataUp(int position, int itemViewType, Object mData, CommViewHoldView hoder) {
        // The factory refreshes the holder's existing view with the data, so a recycled row shows
        // the new item.
        VariedItemFactory.getInstance().upItemView(position, hoder.getItemView(), hoder, mData);
    }

    @Override
    public void onNewsItemBindEvent(int itemViewType, int position, CommViewHoldView hoder) {
        if(itemEvent!=null) {
            // Passes the row's data along so that the handler can act on the item it belongs to.
            VariedItemFactory.getInstance().setItemEvent(itemViewType, position,hoder,itemEvent,list_data.get(position));
        }
    }

    public OnVariedItemEvent getItemEvent() {
        return itemEvent;
    }

    public void setItemEvent(OnVariedItemEvent itemEvent) {
        this.itemEvent = itemEvent;
    }
}
