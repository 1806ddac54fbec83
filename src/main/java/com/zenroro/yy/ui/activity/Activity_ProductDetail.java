/*
 * Shows one product's details and lets the user pick an amount and order it. DataInit reads the
 * product id from the Intent, requests the detail, sets up the refresh wrapper and fills the
 * protocol list through a Handler message; each pull-to-refresh sends the same detail request
 * again. onResponseOk routes replies by request type id: one reply fills the title, rate, term,
 * tags and amounts and seeds loanAmount, another opens a returned string in Activity_H5, and
 * another closes the screen after a successful purchase. The add and delete buttons move
 * loanAmount by one, and commit either sends an order or opens a download link, depending on
 * product type.
 */
package com.zenroro.yy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_ProductTag;
import com.zenroro.yy.adapter.Adapter_ProtocolList;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.product.Entity_ProductDetail;
import com.zenroro.yy.request.order.Request_OrderConfirm;
import com.zenroro.yy.request.other.Request_GetAgreement;
import com.zenroro.yy.request.product.Request_ProductDetail;
import com.zenroro.yy.ui.popwindow.PopWindowForRecharge;
import com.zenroro.yy.utils.DataUtils;
import com.zenroro.yy.utils.InstallApkUtil;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

public class Activity_ProductDetail extends BaseLMActivity implements OnRefreshViewLintener,
        OnToolBarListener,OnRItemClick, PopWindowForRecharge.CallBack{
    /**
     * Wraps myRefreshView; completeRefresh is called on it after every response, both ok and
     * error.
     */
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    public Adapter_ProtocolList adapter_protocolList;
    /**
     * Created on the first insufficient-balance event and reused afterwards, so its callback and
     * message are set only once.
     */
    public PopWindowForRecharge popWindowForRecharge;
    /**
     * Passes only the product id; product_name then stays null and the title falls back to the
     * name from the detail reply.
     */
    public static void open(Context mContext,String product_id){
        if(mContext!=null){
            Intent mIntent=new Intent(mContext, Activity_ProductDetail.class);
            if(mContext instanceof Activity){
                // The transition animation is set only when the caller is an Activity; any other
                // context starts the screen without it.
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mIntent.putExtra("product_id", product_id);
            mContext.startActivity(mIntent);
        }
    }
    /**
     * Like the other open, but also passes a name that, when non-empty, replaces the title taken
     * from the detail reply.
     */
    public static void open(Context mContext,String product_id,String product_name){
        if(mContext!=null){
            Intent mIntent=new Intent(mContext, Activity_ProductDetail.class);
            if(mContext instanceof Activity){
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mIntent.putExtra("product_id", product_id);
            mIntent.putExtra("product_name", product_name);
            mContext.startActivity(mIntent);
        }
    }
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.li_LoanNo)
    public LongView li_LoanNo;
    @ViewInject(R.id.li_PlanAmount)
    public LongView li_PlanAmount;
    @ViewInject(R.id.li_AvailableAmount)
    public LongView li_AvailableAmount;

    //最高利率的文本
    @ViewInject(R.id.tv_MaxPercent)
    public TextView tv_MaxPercent;
    //最低利率的文本
    @ViewInject(R.id.tv_MinPercent)
    public TextView tv_MinPercent;

    @ViewInject(R.id.tv_LoanTerm)
    public TextView tv_LoanTerm;
    @ViewInject(R.id.rvTags)
    public MyRecyclerView rvTags;
    @ViewInject(R.id.rvProtocol)
    public MyRecyclerView rvProtocol;
    @ViewInject(R.id.progressBar)
    public ProgressBar progressBar;

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;

    /** 计划借款金额 */
    @ViewInject(R.id.tv_PlanAmount)
    public TextView tv_PlanAmount;
    /** 借款金额 */
    @ViewInject(R.id.tv_LoanAmount)
    public TextView tv_LoanAmount;
    /** 到账金额 */
    @ViewInject(R.id.tv_RechargeAmount)
    public TextView tv_RechargeAmount;
    @ViewInject(R.id.li_IncomeWay)
    public LongView li_IncomeWay;
    @ViewInject(R.id.tv_Delete)
    public TextView tv_Delete;
    @ViewInject(R.id.tv_Add)
    public TextView tv_Add;
    @ViewInject(R.id.tv_Commit)
    public TextView tv_Commit;
    @ViewInject(R.id.tv_Status)
    public TextView tv_Status;

    @ViewInject(R.id.li_Protocol)
    public LinearLayout li_Protocol;

    @ViewInject(R.id.li_RechargeWard)
    public LinearLayout li_RechargeWard;
    @ViewInject(R.id.li_Prompt)
    public LongView li_Prompt;
    @ViewInject(R.id.tvPrompt)
    public TextView tvPrompt;
    @ViewInject(R.id.tv_MoreProtocol)
    public TextView tv_MoreProtocol;
    /**
     * Divides full by rate as floats and formats to two decimals; e.g. full 1 and rate 3 give
     * 0.333… and "0.33", and since DecimalFormat rounds half-even by default, 1/8 = 0.125 gives
     * "0.12".
     */
    public static String txfloat(int full,int rate)
    {
        float ratio = (float) full / rate;
        DecimalFormat df = new DecimalFormat("0.00");
        String s = df.format(ratio);
        return s;
    }
    public RequestUserInfo requestGetUserInfo;
    /** 产品详情数据 */
    public Entity_ProductDetail productDetail;
    public String product_id;
    public String product_name;
    /**
     * Chosen order amount; each detail reply resets it to the product's minimum loan amount, then
     * each add or delete tap moves it by one.
     */
    public int loanAmount;
    /**
     * Fixed titles listed in rvProtocol; the list comes from these strings, not from a server
     * reply.
     */
    public String[] protocols={"Deskripsi target investasi yang ditargetkan","Surat Peringatan Risiko",
            "Manual Transaksi","Penolakan",
            "Penafian platform"};
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity; message 0 fills the protocol adapter.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                // The fixed-size Arrays.asList view is copied into a new ArrayList before it is
                // handed to the adapter.
                ArrayList<String> list=new ArrayList<>(Arrays.asList(protocols));
                adapter_protocolList.setList(list);
            }
        }
    };
    @Override
    public void onLeftEvent(View mView) {
        finish();
    }

    @Override
    public void onRightEvent(View mView, ToolBarType rightType) {
           }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void DataInit() {
        // product_id may be null if the Intent lacks it; it is passed unchanged to every detail
        // request.
        product_id=getIntent().getStringExtra("product_id");
        product_name=getIntent().getStringExtra("product_name");
        super.DataInit();
        // The loading dialog is dismissed in both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true);
        //发请求，取产品详情
        SendRequest(new Request_ProductDetail(product_id));

        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, this);
        gcNoListRefreshViewUtil.setOnRefreshViewLintener(this);
        gcNoListRefreshViewUtil.startRefresh();

        rvProtocol.setLayoutManager(new LinearLayoutManager(this));
        adapter_protocolList = new Adapter_ProtocolList(this, new ArrayList<String>());
        rvProtocol.setAdapter(adapter_protocolList);
        adapter_protocolList.setRClick(this);

        // Posted only after adapter_protocolList is assigned, so handleMessage finds the adapter
        // set.
        handler.sendEmptyMessage(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 0 stops a pending post from reaching the adapter after destruction; the
        // null check covers a handler already cleared.
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }
    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> mAdapter, View mView, int Position) {
        //请求借款协议
        SendRequest(new Request_GetAgreement());


    }

    @Subscribe
    public void eventBus(EventUpdate mEventUpdate) {
        if (mEventUpdate == null) return;
        switch (mEventUpdate.getStatus()) {
            case 10001:

                // One RequestUserInfo is created and reused for later events.
                if (requestGetUserInfo == null) {
                    requestGetUserInfo = new RequestUserInfo();
                }
                requestGetUserInfo.sendGetUserInfo();
                break;
            case 32:
                //余额不足，提示充值
                if (popWindowForRecharge == null) {
                    // The callback routes the popup's button to onCallBack, which opens the
                    // recharge screen.
                    popWindowForRecharge = new PopWindowForRecharge(this);
                    popWindowForRecharge.setCallBack(this);
                    popWindowForRecharge.setContent("Saldo akun tidak mencukupi, harap isi ulang dulu!");
                }
                popWindowForRecharge.showAndMiss();
                break;
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

    }

    @Override
    public void onCallBack(PopWindowForRecharge view, int type) {
      // type is ignored, so every callback leads to recharge; Activity_Recharge.open sends users
      // who are not online to registration instead.
      Activity_Recharge.open(this);
    }

    @Override
    public void onRefreshLoad(XRefreshView mXRefreshView, GcXRefreshMode mode, int curPage, int refreshParm) {
        //刷新数据
        SendRequest(new Request_ProductDetail(product_id));
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcNoListRefreshViewUtil.completeRefresh();
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm result = new Response_Comm(response);
        // A reply that fails succeed() only shows its message; the refresh is still completed
        // after the branch.
        if (result.succeed()) {
            switch (response.getRequestTypeId()) {
                case 20012:
                    // This local shadows the field and is copied into it only when non-null, so a
                    // null payload keeps the previous detail on screen.
                    Entity_ProductDetail productDetail = result.getDataToObj(Entity_ProductDetail.class);
            if (productDetail != null) {
                this.productDetail = productDetail;
                // A non-empty name from the Intent takes priority over the product name in the
                // reply.
                if(!TextUtils.isEmpty(product_name)){
                    topBar.setTitle(product_name);
                }else {
                    topBar.setTitle(productDetail.getProductName());
                }
                //最大利率
                tv_MaxPercent.setText(DataUtils.addComma(productDetail.getInterest() + ""));
                // The suffix "hari" is appended directly after the term with no space.
                tv_LoanTerm.setText(productDetail.getLoanTerm() + "hari");

                // Layout manager and adapter are replaced on each detail reply, so a refresh
                // rebuilds the tag row from the new labels.
                rvTags.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
                Adapter_ProductTag adapter_productTag = new Adapter_ProductTag(this, productDetail.getLabels());
                rvTags.setAdapter(adapter_productTag);
                //产品序列号
                li_LoanNo.setRightMess(productDetail.getProductNO());
                //存款金额
                //Rupiah，mata uang yang berlaku di Indonesia.
                li_PlanAmount.setRightMess("Rp " + DataUtils.addComma(productDetail.getMinLoanAmount() + ""));
                //可用余额
                li_AvailableAmount.setRightMess("Rp " + DataUtils.addComma((productDetail.getMinLoanAmount()+productDetail.getInterest()) + ""));

                //借款金额
                loanAmount=productDetail.getMinLoanAmount();
                // Plan amount shows the minimum and available amount shows minimum plus interest,
                // e.g. minimum 100000 with interest 12 passes "100012" to addComma; loanAmount
                // starts at the same minimum shown here.
                tv_LoanAmount.setText(DataUtils.addComma(productDetail.getMinLoanAmount() + ""));
            }
                    break;
                case 20053:
                    // Opens the returned string in Activity_H5 with an empty first string
                    // argument.
                    Activity_H5.open(this,"",result.getResultsByString());
                    break;
                case 20062:
                    //申请订单成功

                    Toa("Pembelian berhasil");
                    // Closes the screen once the order reply succeeds.
                    finish();
                    break;

            }

        } else {
            Toa(result.getErrMsg());
        }
        gcNoListRefreshViewUtil.completeRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes while the user is online, the user-info refresh runs by
        // calling eventBus directly rather than posting an event.
        if (UserComm.IsOnLine()) {
            eventBus(new EventUpdate(10001));
        }
    }

    @ClickEvent({R.id.tv_MoreProtocol, R.id.tv_Delete, R.id.tv_Add, R.id.tv_Commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_Add:
                // Adds one per tap and writes the plain number, without the comma formatting used
                // when the detail arrives.
                loanAmount++;
                tv_LoanAmount.setText(""+loanAmount);

                break;
            case R.id.tv_Delete:
                // Decrements only after the detail has loaded and while above the minimum; e.g.
                // with minimum 100, amount 101 becomes 100 and a further tap does nothing.
                if(productDetail!=null&&loanAmount>productDetail.getMinLoanAmount()){
                    loanAmount--;
                    tv_LoanAmount.setText(""+loanAmount);
                }
                break;
            case R.id.tv_Commit:
                //发送申请订单请求
                if(productDetail==null){
                    // Nothing happens until the detail has loaded.
                    return;
                }else if(productDetail.getProductType()!=1){
                    // Product types other than 1 send an order with the current loanAmount; its
                    // success reply closes the screen.
                    showAndDismissLoadDialog(true);
                    SendRequest(new Request_OrderConfirm(loanAmount,product_id));
                }else {
                    // Type 1 opens the download URL in the system browser instead, and does
                    // nothing when the URL is empty.
                    if(TextUtils.isEmpty(productDetail.getDownloadURL())){
                        return;
                    }else {
                        InstallApkUtil.GoToSystemBrowser(getContext(),productDetail.getDownloadURL());
                    }
                }
                break;
        }
    }
}
