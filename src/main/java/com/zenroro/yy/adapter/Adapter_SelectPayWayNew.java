/*
 * Binds payment channels into list cells that show the channel code and a rounded icon, with one
 * row that can be marked as selected through Index. Each bind sets the code text, sets the
 * selected state from pos==Index and routes Item clicks to the adapter. The icon loads
 * asynchronously as a Bitmap and is then sized to a fixed quarter-screen width with its height
 * scaled to match. SetIndex stores the new selection and rebinds all rows.
 */
package com.zenroro.yy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenroro.yy.R;
import com.zenroro.yy.model.repay.Entity_RechargeWay;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class Adapter_SelectPayWayNew extends BaseRecycleAdapter<Entity_RechargeWay> {


    public Adapter_SelectPayWayNew(Context context, List<Entity_RechargeWay> list) {
        super(context, list);
    }

    @Override
    public int getItemVieRes(int ViewType) {
        return R.layout.adapter_select_pay;
    }

    /**
     * The layout change and the bitmap are applied inside Glide's ready callback, after decoding
     * finishes.
     */
    private void setAutoSizeImageUrl(final ImageView imageView, String uri) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
        requestBuilder.load(uri);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Skipping zero-width bitmaps keeps the division in the height calculation valid.
                if (resource != null && resource.getWidth() != 0) {
                    ViewGroup.LayoutParams vl = imageView.getLayoutParams();
                    // Width = (screen width px − 42dp in px) / 4, and height = width × bitmap
                    // height / bitmap width. Example: with a 720px screen at density 2, (720-84)/4
                    // = 159, so a 100x100 icon comes out at 159x159.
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
     * -1 marks the state where no row is chosen.
     */
    public int Index = -1;

    /**
     * notifyDataSetChanged is needed so the row that was highlighted before is redrawn as
     * unselected.
     */
    public void SetIndex(int Index) {
        this.Index = Index;
        notifyDataSetChanged();
    }

    @Override
    public void ViewByDataUp(int pos, int viewType, Entity_RechargeWay model, RViewHold rViewHold) {

        rViewHold.setText(R.id.tvPayCode,model.getCode());
        rViewHold.setSelect(R.id.Item,pos==Index).setViewOnlickEvent(R.id.Item,this);

        // The cast requires ivPayCode in adapter_select_pay to be a RoundedImageView; any other
        // type throws ClassCastException at bind time.
        setAutoSizeImageUrl((RoundedImageView) rViewHold.getImageView(R.id.ivPayCode),model.getImg());
    }
}
