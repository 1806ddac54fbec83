/*
 * Binds each Entity_AutoSlide row into the shared item layout of the auto-rolling list:
 * getItemView supplies the view, ViewByDataUp fills it, and getItemType keeps a single item type.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adapter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;

import java.util.List;

public class AutoSlideAdpter<T extends Entity_AutoSlide> extends MyBaseAdpter<T> {

    public AutoSlideAdpter(Context context,List<T> list) {
        super(context,list);
    }

    @Override
    public View getItemView(int position, int ItemType, LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_auto_slide_item,null);
    }

    @Override
    public void ViewByDataUp(int position, int ItemType, T data, CommViewHoldView holdView) {
        holdView.setText(R.id.list_item_tex,data.getText());
        // A non-empty image URL wins; the drawable resource is used only when no URL is set and
        // its id is positive, and otherwise the image view is left as it is.
        if (!TextUtils.isEmpty(data.getLeftImg())){
            holdView.setImageViewUrl(R.id.list_item_type,data.getLeftImg());
        }else{
            if (data.getLeftImgRes() > 0 ) {
                holdView.setImageViewSrcRes(R.id.list_item_type, data.getLeftImgRes());
            }
        }
    }

    @Override
    public int getItemType(int position, T data) {
        return 0;
    }

}
