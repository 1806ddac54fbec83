/*
 * Binds Entity_Product items to adapter_product rows, showing the manager name, minimum loan
 * amount and interest, with a horizontal nested list of the product's labels. Each number is made
 * a string by concatenating it with an empty string and then passed through DataUtils.addComma
 * before display.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.yy.R;
import com.zenroro.yy.model.home.Entity_Product;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.List;

public class Adapter_HomeProductList extends BaseRecycleAdapter<Entity_Product>{
    public Adapter_HomeProductList(Context context, List<Entity_Product> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, Entity_Product model, RViewHold holds) {
        holds.setText(R.id.tv_ProductName, model.getManagerName())
                .setText(R.id.tv_LoanAmount, DataUtils.addComma(model.getMinLoanAmount()+""))
                .setText(R.id.tv_LoanInterest, DataUtils.addComma(model.getInterest()+""))
             ;
        // Each bind gives the row's rvTag a new horizontal LinearLayoutManager and a new
        // Adapter_ProductTag over model.getLabels(), so a recycled row shows the labels of its
        // current product.
        RecyclerView rvTag = (MyRecyclerView)holds.getView(R.id.rvTag);
        rvTag.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        rvTag.setAdapter(new Adapter_ProductTag(context,model.getLabels()));

    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_product;

    }
}
