/*
 * Bank card screen that shows the user's default card in a list. On every resume it requests the
 * default card (reply type 20010) and, when one comes back, replaces the adapter's contents with a
 * one-item list holding that card. Tapping the card opens the add-card screen prefilled for
 * editing, and the add row opens it empty. Because the request repeats in onResume, returning from
 * the add-card screen reloads the list. The static open starts this screen only for an online user
 * and sends others to registration.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_BankCardList;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.bank.Entity_BankCard;
import com.zenroro.yy.request.card.Request_GetDefaultBankCard;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

public class Activity_BankCard extends BaseLMActivity implements OnToolBarListener, OnRItemClick {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    @ViewInject(R.id.rvBankCard)
    public RecyclerView rvBankCard;
    @ViewInject(R.id.li_addCard)
    public LinearLayout li_addCard;

    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    /**
     * Holds at most one card, since each 20010 reply replaces its list with a single entry.
     */
    public Adapter_BankCardList adapter_bankCardList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None,this);
        rvBankCard.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and stays empty until a 20010 reply carries a non-null card.
        adapter_bankCardList=new Adapter_BankCardList(this,new ArrayList<>());
        rvBankCard.setAdapter(adapter_bankCardList);
        // Routes row taps to OnRItemClick in this activity.
        adapter_bankCardList.setRClick(this);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        // A null item for the tapped position is ignored, so nothing opens.
        Entity_BankCard bankCard=adapter_bankCardList.getItem(i);
        if(bankCard==null){
            return;
        }
        // Opens the edit form prefilled with this card; the changes show up here after the next
        // resume reloads the default card.
        Activity_AddBankCard.open(this,bankCard);
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent({R.id.li_addCard})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_addCard: {
               // Opens the add-card form with no extras, so it starts blank and formLogin is
               // false.
               Activity_AddBankCard.open(this);
            }break;
        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onResponseOk(BaseHttpResponse e) {
        super.onResponseOk(e);
        showAndDismissLoadDialog(false);
        Response_Comm response=new Response_Comm(e);
        if(response.succeed()){
            switch (e.getRequestTypeId()){
                case 20010:{
                    // A null card leaves the current list in place, so an earlier card stays on
                    // screen; a non-null card replaces the whole list.
                    Entity_BankCard bankCard= response.getDataToObj(Entity_BankCard.class);
                    if(bankCard!=null){
                        List<Entity_BankCard> bankCards=new ArrayList<>();
                        bankCards.add(bankCard);
                        adapter_bankCardList.setList(bankCards);
                    }
                }break;
            }

        }else{
            // A failed reply only shows the server message; the list keeps whatever it showed
            // before.
            Toa(response.getErrMsg());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse e) {
        super.onResponseError(e);
        showAndDismissLoadDialog(false);
        // Network errors show their message and leave the list unchanged.
        Toa(e.getErrorMsg());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on each return, for example after Activity_AddBankCard finishes,
        // so an added or edited card appears without a manual refresh.
        SendRequest(new Request_GetDefaultBankCard());
    }

    /**
     * Does nothing for a null context; an offline user is sent to registration instead, and the
     * Breathe transition is applied only when the context is an Activity.
     */
    public static void open(Context context){
        if(context==null) return;
        if(UserComm.IsOnLine()){
            Intent intent=new Intent(context,Activity_BankCard.class);
            if(context instanceof  Activity){
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }else{
            Activity_Register.open(context);
        }
    }
}
