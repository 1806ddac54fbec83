/*
 * Shows withdrawal records, each with a status label, the withdrawal time, an amount with
 * thousands separators and, for rejected records, the reason. The numeric status code from the
 * model chooses both the label text and whether the reason row is visible.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.withdraw.Entity_WithDraw;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_WithDrawList extends BaseRecycleAdapter<Entity_WithDraw> {

    public Adapter_WithDrawList(Context context, List<Entity_WithDraw> list) {
        super(context, list);
    }

    @Override
    public int getItemVieRes(int ViewType) {
        return R.layout.adapter_withdraw;
    }

    @Override
    public void ViewByDataUp(int pos, int ViewType, Entity_WithDraw model, RViewHold rViewHold) {
        String status;
        // Status codes 0 to 3 map to fixed labels.
        switch (model.getWithdrawsCashStatus()){
            case 0:
                status="sedang ditinjau";
                break;
            case 1:
                status="Membayar";
                break;
            case 2:
                status="Menolak";
                break;
            case 3:
                status="Telah tiba";
                break;
            default:
                // Any other code gets an empty label, so the row shows only the "status：" prefix.
                status="";
                break;
        }

        // The amount is turned into a String before DataUtils.addComma formats it.
        rViewHold.setText(R.id.tv_Status,"status："+status)
                .setText(R.id.tv_UpdateTime,"Waktu penarikan："+model.getAddTime())
                .setText(R.id.tv_Amount, DataUtils.addComma(model.getWithdrawsAmount()+""));
                // The reason row is visible only for status 2, the code labelled "Menolak"; for
                // every other status it is gone, even though its text is still set.
                rViewHold.setViewVisbleByGone(R.id.tv_Reason,model.getWithdrawsCashStatus()==2).setText(R.id.tv_Reason,"Alasan Penolakan："+model.getRemark());

    }
}
