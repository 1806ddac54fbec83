/*
 * Binds Entity_Product items to adapter_loan_product_new rows with the same data as
 * Adapter_LoanList. The minimum loan amount goes to tvLoanAmount without an Rp: prefix, and the
 * rate and term go to tvInterest and tvLoanTerm.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.home.Entity_Product;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_LoanListNew extends BaseRecycleAdapter<Entity_Product> {

    public Adapter_LoanListNew(Context context, List<Entity_Product> list) {
        super(context, list);
    }

  @Override
    public void ViewByDataUp(int position, int res,final Entity_Product model, RViewHold holds) {
        // The applicant text is the count, one space and the apply_num_title string. The term is
        // the maximum term immediately followed by the day string, and tvLoan is registered with
        // the adapter itself as its click handler.
        holds.setImageViewUrl(R.id.ivIcon, model.getProductImg())
             .setText(R.id.tvProductName,model.getProductName())
             .setText(R.id.tvScore,model.getCompositeScore()+"")
             .setText(R.id.tvAppliers,model.getApplyCount()+" "+getStr(R.string.apply_num_title))
             .setText(R.id.tvLoanAmount,DataUtils.addComma(model.getMinLoanAmount()+""))
             .setText(R.id.tvInterest,"≥"+model.getMinInterestRate()+"%/"+Adapter_LoanListNew.this.getStr(R.string.day))
             .setText(R.id.tvLoanTerm,model.getMaxLoanTerm()+ Adapter_LoanListNew.this.getStr(R.string.day))
             .setViewOnlickEvent(R.id.tvLoan,this)

             ;
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_loan_product_new;
    }
}
