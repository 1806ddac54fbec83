/*
 * Binds Entity_BankText entries to adapter_banktext rows. Each row shows its number, made a string
 * by concatenation, in tvNo and its text in tvDesc.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.repay.Entity_BankText;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_RepaymentText extends BaseRecycleAdapter<Entity_BankText> {

    public Adapter_RepaymentText(Context context, List<Entity_BankText> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, Entity_BankText model, RViewHold holds) {
        holds.setText(R.id.tvNo, model.getNumber() + "")
                .setText(R.id.tvDesc,model.getText());
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_banktext;
    }
}
