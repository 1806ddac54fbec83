/*
 * Binds a list of Entity_BankCard items to rows built from the adapter_bankcard layout. For each
 * row the base adapter calls ViewByDataUp with the item and a view holder, which loads the card's
 * image URL into iv_Avatar and writes the opening bank and account number into the two text views.
 */
package com.zenroro.yy.adapter;

import android.content.Context;

import com.zenroro.yy.R;
import com.zenroro.yy.model.bank.Entity_BankCard;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_BankCardList extends BaseRecycleAdapter<Entity_BankCard>{
    public Adapter_BankCardList(Context context, List<Entity_BankCard> list) {
        super(context, list);
    }

    @Override
    public void ViewByDataUp(int position, int res, Entity_BankCard entity_bankCard, RViewHold holds) {
        holds.setImageViewUrl(R.id.iv_Avatar,entity_bankCard.getImg())
                .setText(R.id.tv_BankName,entity_bankCard.getOpenBank())
                .setText(R.id.tv_CardNo,entity_bankCard.getBankAccount())
        ;
    }

    @Override
    public int getItemVieRes(int position) {
        return R.layout.adapter_bankcard;
    }
}
