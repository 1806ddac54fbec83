/*
 * Binds Entity_Income records to adapter_income rows, showing the income type text, a status
 * label, the add time and the amount run through DataUtils.addComma.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.income.Entity_Income;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_IncomeList extends BaseRecycleAdapter<Entity_Income>{
    public Adapter_IncomeList(Context context, List<Entity_Income> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, Entity_Income model, RViewHold holds) {
        int incomeType = model.getIncomeType();
        int incomeStatus = model.getIncomeStatus();

        String statusStr = "";
        // Maps the numeric status to a fixed Indonesian label: 0 gives Penyelesaian menunggu
        // keputusan, 1 gives Penyelesaian and 2 gives kadaluarsa. Any other value matches no case
        // and leaves statusStr empty, so tv_Status is given an empty string.
        switch (incomeStatus){
            case 0:
                statusStr = "Penyelesaian menunggu keputusan";
                break;
            case 1:
                statusStr = "Penyelesaian";
                break;
            case 2:
                statusStr = "kadaluarsa";
                break;
        }

        holds.setText(R.id.tv_Title,model.getIncomeTypeStr())
             .setText(R.id.tv_Status,statusStr)
             .setText(R.id.tv_UpdateTime,model.getAddTime())
             .setText(R.id.tv_Amount, DataUtils.addComma(model.getIncomeAmount()+""))
             ;
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_income;
    }
}
