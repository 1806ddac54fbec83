/*
 * Shows payment channels as a list of cells, each with its code as text and an icon, where at most
 * one cell is marked as selected. ViewByDataUp binds one row at a time: it sets the label, sets
 * the selected state by comparing the row position with Index, and routes clicks on the Item view
 * to this adapter. The icon is fetched as a Bitmap and resized in the load callback so every icon
 * has the same width and keeps its own aspect ratio. Calling SetIndex changes the selection and
 * rebinds every row.
 */
package com.zenroro.yy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenroro.yy.R;
import com.zenroro.yy.model.repay.Entity_RechargeWay;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class Adapter_SelectPayWay extends BaseRecycleAdapter<Entity_RechargeWay> {


    public Adapter_SelectPayWay(Context context, List<Entity_RechargeWay> list) {
        super(context, list);
    }

    @Override
    public int getItemVieRes(int ViewType) {
        return R.layout.adapter_selectpayway;
    }

    /**
     * Glide decodes the image off the main thread and calls onResourceReady later, so the resizing
     * below happens only after that, and only if a bitmap arrives.
     */
    private void setAutoSizeImageUrl(final ImageView imageView, String uri) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
        requestBuilder.load(uri);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A zero width would divide by zero in the height formula below, so such bitmaps
                // are ignored.
                if (resource != null && resource.getWidth() != 0) {
                    ViewGroup.LayoutParams vl = imageView.getLayoutParams();
                    // The width is one quarter of the screen width minus 42dp, and the height
                    // keeps the bitmap's ratio, all in integer math. For example, a 1080px screen
                    // at density 3 gives (1080-126)/4 = 238 for the width, and a 200x100 bitmap
                    // then gets a height of 238*100/200 = 119.
                    vl.height =(vl.width = (DisplayUtil.getScreenWidthPixels(ActivityManageUtil.getInstance().getTopActivity())-DisplayUtil.dip2px(context, 42))/4) * resource.getHeight() / resource.getWidth();
                    try {
                        imageView.setLayoutParams(vl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }
    /**
     * Position of the selected row, where -1 means that no row is selected.
     */
    public int Index = -1;

    /**
     * Rebinding the whole list updates both the row that was selected before and the one selected
     * now.
     */
    public void SetIndex(int Index) {
        this.Index = Index;
        notifyDataSetChanged();
    }

    @Override
    public void ViewByDataUp(int pos, int ViewType, Entity_RechargeWay model, RViewHold rViewHold) {
        switch (model.getCode()){
            case "Alfamart":

                break;
            case "BCA":

                break;
            case "BNI":

            break;
            case "BRI":

            break;
            case "Circle K":

                break;
            case "Indomaret":

                break;
            case "Lawson":

                break;
            case "MANDIRI":

                break;
            case "OtherBanks":

                break;
            case "PERMATA":

                break;
        }
        rViewHold.setText(R.id.tvPayName,model.getCode());
        // Only the row whose position equals Index shows as selected, and this adapter receives
        // the row's click events.
        rViewHold.setSelect(R.id.Item,pos==Index).setViewOnlickEvent(R.id.Item,this);

        setAutoSizeImageUrl(rViewHold.getImageView(R.id.ivIcon),model.getImg());
    }
}
