/*
 * Binds Entity_Product items to adapter_loan_product rows. Each row shows the product image, name,
 * composite score, applicant count, minimum loan amount with an Rp: prefix, minimum daily interest
 * rate and maximum term.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.home.Entity_Product;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_LoanList extends BaseRecycleAdapter<Entity_Product> {

    public Adapter_LoanList(Context context, List<Entity_Product> list) {
        super(context, list);
    }

  @Override
    public void ViewByDataUp(int position, int res,final Entity_Product model, RViewHold holds) {
        // tvLoan gets the adapter itself as its click handler. The rate reads ≥, the minimum rate
        // and %/ followed by the day string, so a rate of 5 gives ≥5%/ and then that string. The
        // term is the number immediately followed by the day string.
        holds.setImageViewUrl(R.id.ivIcon, model.getProductImg())
             .setText(R.id.tvProductName,model.getProductName())
             .setText(R.id.tvScore,model.getCompositeScore()+"")
             .setText(R.id.tvAppliers,model.getApplyCount()+" "+getStr(R.string.apply_num_title))
             .setText(R.id.tvDesc,"Rp:"+ DataUtils.addComma(model.getMinLoanAmount()+""))
             .setViewOnlickEvent(R.id.tvLoan,this)
             .setText(R.id.tvRadio,"≥"+model.getMinInterestRate()+"%/"+Adapter_LoanList.this.getStr(R.string.day))
             .setText(R.id.tvDays,model.getMaxLoanTerm()+ Adapter_LoanList.this.getStr(R.string.day));
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_loan_product;
    }
}
