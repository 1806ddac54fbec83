/*
 * Shows the payment instructions for one order. The launching screen passes an order entity and a
 * payment-way entity, which fill in the account, amount, expiry, market name and payment-way icon.
 * The user picks one of seven channel labels in a wheel picker. That choice sends a bank-text
 * request keyed by order id, payment-way code and a one-based channel number. The reply with
 * request type id 20043 replaces the guide list in the recycler view, and a click on the copy
 * label puts the account on the clipboard.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_RepaymentText;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.repay.Entity_BankText;
import com.zenroro.yy.model.repay.Entity_RechargeWay;
import com.zenroro.yy.model.repay.Entity_UniteOrder;
import com.zenroro.yy.request.recharge.Request_GetBankText;
import com.zenroro.yy.utils.DataUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: Activity_PayDetails
 * @Description: 支付详情
 */
public class Activity_PayDetails extends BaseLMActivity implements OnRItemClick,OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    @ViewInject(R.id.ivPayCode)
    public RoundedImageView ivPayCode;
    @ViewInject(R.id.tvPayWay)
    public TextView tvPayWay;
    @ViewInject(R.id.tvPayCode)
    public TextView tvPayCode;
    @ViewInject(R.id.tvCopyToClip)
    public TextView tvCopyToClip;
    @ViewInject(R.id.tvAllAmount)
    public TextView tvAllAmount;
    @ViewInject(R.id.tvExpiration_date)
    public TextView tvExpiration_date;

    @ViewInject(R.id.liSelectMarket)
    public LongView liSelectMarket;
    @ViewInject(R.id.tvMarket)
    public TextView tvMarket;
    @ViewInject(R.id.rvGuide)
    public MyRecyclerView rvGuide;
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    public Adapter_RepaymentText adapterBankText;



    /**
     * Order id taken from the order extra and sent with every bank-text request.
     */
    public String orderId;
    public String payClass;//银行卡的类别
    public String payName;
    public Entity_UniteOrder entity_uniteOrder;
    public Entity_RechargeWay entity_rechargeWay;
    public String payCode;//代付方式编号


    /**
     * Parallel lists filled in DataInit: options1Items holds the seven channel labels shown in the
     * picker, and options2Items holds the matching numbers 1 to 7 that are sent to the server as
     * payClass.
     */
    public List<String> options1Items = new ArrayList<>();
    public List<Integer> options2Items = new ArrayList<>();
    /**
     * Builds a single-column picker over options1Items and shows it only when that list is
     * non-empty. Confirming a row stores the channel and immediately requests its guide text, with
     * the loading dialog shown until onResponseOk or onResponseError hides it.
     */
    private void ShowPickerView() {// 弹出选择器
        final OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(getContext(), (opt1, opt2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            payClass = options2Items.get(opt1)+"";
            // Together with the line above, opt1 indexes both parallel lists: picking the fourth
            // row (opt1 = 3) sets payClass to "4" and payName to the bank_text_alfmart label.
            payName = options1Items.get(opt1);
            showAndDismissLoadDialog(true);
            // The reply is matched by request type id 20043 in onResponseOk.
            SendRequest(new Request_GetBankText(orderId, payCode,payClass));
        });
        // 标题、颜色、字体大小与按钮文字
        pvOptions.setTitleText("");
        pvOptions.setDividerColor(Color.BLACK);
        pvOptions.setTextColorCenter(Color.BLACK);
        pvOptions.setCancelColor(Color.RED);
        pvOptions.setContentTextSize(18);
        pvOptions.setCancelText(getString(R.string.cancle_select));
        pvOptions.setSubmitText(getString(R.string.confirm_text));


        OptionsPickerView pvOp = pvOptions.build();
        pvOp.setPicker(options1Items);
        if (options1Items != null && options1Items.size() > 0)
            pvOp.show();
    }
    /**
     * Starts this screen only for a logged-in user and opens registration otherwise; a null
     * context does nothing. Both entities travel as serializable extras that DataInit reads back,
     * and a transition animation is set only when the caller is an Activity.
     */
    public static void open(Context context,Entity_UniteOrder entity_uniteOrder,Entity_RechargeWay entity_rechargeWay) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent it = new Intent(context, Activity_PayDetails.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                }
                it.putExtra("entity_uniteOrder", entity_uniteOrder);
                it.putExtra("entity_rechargeWay", entity_rechargeWay);
                context.startActivity(it);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    /**
     * Loads the image as a bitmap, resizes the view to a fixed height of 80 dp with the width
     * scaled to keep the aspect ratio, and then stretches the bitmap to fill it.
     */
    private void setAutoSizeImageUrl(final ImageView iv, String imageUrl) {
        final RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
        requestBuilder.load(imageUrl);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if(bitmap!=null&&bitmap.getWidth()!=0){
                    //计算ImageView合适的宽高
                    ViewGroup.LayoutParams params = iv.getLayoutParams();

                    int imgHei = DisplayUtil.dip2px(Activity_PayDetails.this,80);
                    // Multiplying before dividing keeps integer precision: at 3 px per dp the
                    // height is 240 px, and a 300 by 150 bitmap gives a width of 240 * 300 / 150 =
                    // 480 px.
                    params.width = imgHei*bitmap.getWidth()/bitmap.getHeight();
                    params.height = imgHei;
                    try {
                        iv.setLayoutParams(params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // FIT_XY does not distort the image here beyond integer rounding, because the
                    // view already has the bitmap's proportions.
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setImageBitmap(bitmap);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_details;
    }

    /**
     * Reads both intent extras and fills the header views, then builds the picker lists. Each
     * extra is optional, and a missing or null one leaves its views and fields untouched.
     */
    @Override
    public void DataInit() {
        super.DataInit();
        if(getIntent().hasExtra("entity_uniteOrder")){
            entity_uniteOrder = (Entity_UniteOrder) getIntent().getSerializableExtra("entity_uniteOrder");
            if(entity_uniteOrder!=null){
                orderId = entity_uniteOrder.getOrderId();
                tvMarket.setText(entity_uniteOrder.getName());
                tvPayCode.setText(entity_uniteOrder.getAccount());
                tvAllAmount.setText("Rp: "+ DataUtils.addComma(entity_uniteOrder.getAmount()+""));
                tvExpiration_date.setText(entity_uniteOrder.getExpiration_date());
            }
        }
        if(getIntent().hasExtra("entity_rechargeWay")){
            entity_rechargeWay = (Entity_RechargeWay) getIntent().getSerializableExtra("entity_rechargeWay");
            if(entity_rechargeWay!=null){
                payCode = entity_rechargeWay.getCode();
                // The icon is sized asynchronously by setAutoSizeImageUrl, and payCode doubles as
                // the payment-way text.
                setAutoSizeImageUrl(ivPayCode,entity_rechargeWay.getImg());
                tvPayWay.setText(payCode);
            }
        }

        // Adds the seven channel labels in picker order and pairs index i with channel number i +
        // 1 in options2Items, so the order here fixes which number each label sends.
        for (int i = 0; i < 7; i++) {
            if(i==0){
                options1Items.add(i,getString(R.string.bank_text_atm));
            }else if(i==1){
                options1Items.add(i,getString(R.string.bank_text_online));
            }else if(i==2){
                options1Items.add(i,getString(R.string.bank_text_mobile));
            }else if(i==3){
                options1Items.add(i,getString(R.string.bank_text_alfmart));
            }else if(i==4){
                options1Items.add(i,getString(R.string.bank_text_other_atm));
            }else if(i==5){
                options1Items.add(i,getString(R.string.bank_text_other_online));
            }else if(i==6){
                options1Items.add(i,getString(R.string.bank_text_other_mobile));
            }
            options2Items.add(i,(i+1));
        }
    }

    @Override
    public void NoDoubleClick(View v) {
        super.NoDoubleClick(v);
        // Only the market row is handled; it opens the channel picker.
        if (v.getId() == R.id.liSelectMarket) {
            ShowPickerView();
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, this);
        rvGuide.setLayoutManager(new LinearLayoutManager(this));
        // The guide list starts empty and is filled only by setList in onResponseOk.
        adapterBankText = new Adapter_RepaymentText(this, new ArrayList<Entity_BankText>());
        rvGuide.setAdapter(adapterBankText);
        adapterBankText.setRClick(this);

        // The market row goes through perfectClickListener, unlike tvCopyToClip, which is wired
        // through the @ClickEvent annotation.
        liSelectMarket.setOnClickListener(perfectClickListener);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {}

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm resp = new Response_Comm(response);
        MLog.d("aaaa", "result:" + resp.getDataByString());
        // Only replies with request type id 20043 update the list; a failed one shows its error
        // message and keeps the previous list.
        if (response.getRequestTypeId() == 20043) {
            if (resp.succeed()) {
                // The data is parsed as an array of Entity_BankText; a null result leaves the
                // current list unchanged.
                List<Entity_BankText> list = resp.getDataToList(Entity_BankText[].class);
                if(list!=null)
                    adapterBankText.setList(list);
            } else {
                Toa(resp.getErrMsg());
            }
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // Hides the loading dialog shown by the picker on failure as well as on success.
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {}

    @ClickEvent({R.id.tvCopyToClip})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvCopyToClip) {
            // Copies the account from the order entity, the same value shown in tvPayCode, and
            // confirms with a toast.
            AppUtil.copyStrToClipboard(entity_uniteOrder.getAccount());
            Toa("Disalin ke papan klip!");

        }
    }
}
