/*
 * Lists protocol titles in adapter_protocol rows, putting each string into the row's LongView left
 * title.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.view.LongView;

import java.util.List;

public class Adapter_ProtocolList extends BaseRecycleAdapter<String>{
    public Adapter_ProtocolList(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, String model, RViewHold holds) {

        LongView long_Protocol = (LongView)holds.getView(R.id.li_Protocol);
        long_Protocol.setLeftTitle(model);
        // Passes false for the last row and true for all others. With three items, only position 2
        // gets false for bottomLine.
        holds.setViewVisbleByInVisble(R.id.bottomLine,position == (getItemCount()-1)?false:true);
    }

    @Override
    public int getItemVieRes(int i) {
        return R.layout.adapter_protocol;
    }
}
