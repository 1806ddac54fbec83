/*
 * Shows a list of loan terms, each as the number of days followed by the day string, and marks one
 * row as selected.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_LoanTerm extends BaseRecycleAdapter<Integer> {

    public Adapter_LoanTerm(Context context, List<Integer> list) {
        super(context, list);
    }

  @Override
    public void ViewByDataUp(int position, int res, Integer model, RViewHold holds) {
      holds.setText(R.id.tvLoanTerm, model + Adapter_LoanTerm.this.getStr(R.string.day))

                 .setSelect(R.id.tvLoanTerm,position == Index)

      ;
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_loan_term;
    }

    /**
     * Position of the selected term; it starts at 0, so the first row is selected until setIndex
     * is called.
     */
    public int Index = 0;

    public void setIndex(int index) {
        Index = index;
        // Every row is rebound, so the old selection is cleared and only the row at the new index
        // is marked selected.
        notifyDataSetChanged();
    }
}
