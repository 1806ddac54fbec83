/*
 * Binds Entity_Product items to adapter_product_recommend rows. It works like the home product
 * list but adds an apply-count line. Each bind sets the text fields and replaces the nested rvTag
 * list's layout manager and Adapter_ProductTag, so the label row follows the current product.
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

public class Adapter_HomeRecommendProduct extends BaseRecycleAdapter<Entity_Product>{
    public Adapter_HomeRecommendProduct(Context context, List<Entity_Product> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, Entity_Product model, RViewHold holds) {
        holds.setText(R.id.tv_ProductName, model.getManagerName())
               .setText(R.id.tv_ApplyNum,"Aplikasi berhasil"+ model.getApplyCount() +"orang-orang")
                .setText(R.id.tv_LoanAmount, DataUtils.addComma(model.getMinLoanAmount()+""))
                .setText(R.id.tv_LoanInterest, DataUtils.addComma(model.getInterest()+""))
               ;

        RecyclerView rvTag = (MyRecyclerView)holds.getView(R.id.rvTag);
        rvTag.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        rvTag.setAdapter(new Adapter_ProductTag(context,model.getLabels()));

    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_product_recommend;

    }
}
