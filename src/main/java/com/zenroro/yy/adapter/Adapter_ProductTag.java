/*
 * Renders each label string of a product as one adapter_tag row; Adapter_HomeProductList and
 * Adapter_HomeRecommendProduct create one per row to fill their horizontal tag list.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_ProductTag extends BaseRecycleAdapter<String>{
    public Adapter_ProductTag(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, String model, RViewHold holds) {
        holds.setText(R.id.tv_Tag,model);
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_tag;
    }
}
