/*
 * Lists subordinate entries, each row showing a mobile number and the time it was bound, read
 * straight from the model with no formatting.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.other.Entity_Subordinate;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SubordinateList extends BaseRecycleAdapter<Entity_Subordinate> {

    public Adapter_SubordinateList(Context context, List<Entity_Subordinate> list) {
        super(context, list);
    }

    @Override
    public int getItemVieRes(int ViewType) {
        return R.layout.adapter_subordinate;
    }

    @Override
    public void ViewByDataUp(int pos, int ViewType, Entity_Subordinate model, RViewHold rViewHold) {
        // Both values are set as given, so what the model returns is exactly what appears on
        // screen.
        rViewHold.setText(R.id.tv_Mobile,model.getMobile())
                .setText(R.id.tv_UpdateTime,model.getBindTime());

    }
}
