/*
 * Binds Entity_Order items to adapter_order rows. The product name and add time go into a LongView
 * header, and the actual price and invest term into text views.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.order.Entity_Order;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.view.LongView;

import java.util.List;

public class Adapter_OrderList extends BaseRecycleAdapter<Entity_Order>{
    public Adapter_OrderList(Context context, List<Entity_Order> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, Entity_Order model, RViewHold holds) {
        // The li_orderTime view is cast to LongView, so the layout must use that type there.
        // tv_Check gets the adapter itself as its click handler.
        LongView long_OrderTime = (LongView)holds.getView(R.id.li_orderTime);
        long_OrderTime.setLeftTitle(model.getProductName());
        long_OrderTime.setRightMess(model.getAddTime());


        holds.setText(R.id.tv_LoanAmount, DataUtils.addComma(model.getActualPrice()+""))
                .setText(R.id.tv_LoanTerm,model.getInvestTerm()+"")
                .setViewOnlickEvent(R.id.tv_Check,this)
             ;
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_order;
    }
}
