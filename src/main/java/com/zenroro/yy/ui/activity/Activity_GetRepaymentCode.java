/*
 * Shows a repayment-code screen from two serialized intent extras: the order (holder name,
 * account, amount, expiry) and the chosen recharge way (pay code and logo). DataInit copies those
 * extras into fields and labels and builds a fixed seven-entry list of payment channels. Tapping
 * the selection row opens a picker. A pick sends Request_GetBankText with orderId, payCode and the
 * derived payClass. The reply comes back through onResponseOk and fills the guide RecyclerView
 * built in onBind. Tapping the account row copies the account number to the clipboard.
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

/***
 * 获取还款码界面
 */
@Deprecated
public class Activity_GetRepaymentCode extends BaseLMActivity implements OnToolBarListener, OnRItemClick {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.myXReFreshView)
    public MyXRefreshView myXRefreshView;
    @ViewInject(R.id.rvGuide)
    public MyRecyclerView rvGuide;

    @ViewInject(R.id.liName)
    public LongView liName;
    @ViewInject(R.id.liMarket)
    public LongView liMarket;
    @ViewInject(R.id.liSelectMarket)
    public LongView liSelectMarket;
    @ViewInject(R.id.liAllAmount)
    public LongView liAllAmount;
    @ViewInject(R.id.liExpiration_date)
    public LongView liExpiration_date;
    @ViewInject(R.id.liPayCode)
    public LongView liPayCode;
    @ViewInject(R.id.ivPaymentLogo)
    public ImageView ivPaymentLogo;

    /**
     * 适配器
     */
    public Adapter_RepaymentText adapterBankText;
    /**
     * 刷新帮助类
     */
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    /**
     * Set only from the "entity_uniteOrder" extra. It stays null when the extra is absent, which
     * onClick checks before copying.
     */
    public Entity_UniteOrder entity_uniteOrder;

    public Entity_RechargeWay entity_rechargeWay;

    /**
     * Filled from the order extra and sent with every guide-text request. It is null if that extra
     * was missing.
     */
    public String orderId;
    public String payCode;
    public String payName;
    /**
     * Holds the one-based channel number as a string, derived in the picker callback from
     * options2Items.
     */
    public String payClass;

    /**
     * 还款途径
     */
    public List<String> options1Items = new ArrayList<>();
    /**
     * Runs parallel to options1Items: position i holds i + 1, so a picked position maps to a
     * channel number.
     */
    public List<Integer> options2Items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_repayment_code;
    }


    @Override
    public void DataInit() {
        super.DataInit();
        // Both extras are optional; when one is missing, its labels keep their layout text and its
        // fields stay null.
        if (getIntent().hasExtra("entity_uniteOrder")) {
            entity_uniteOrder = (Entity_UniteOrder) getIntent().getSerializableExtra("entity_uniteOrder");
            if (entity_uniteOrder != null) {
                orderId = entity_uniteOrder.getOrderId();
                //更新界面数据
                liName.setRightMess(entity_uniteOrder.getName());//持卡人姓名
                liMarket.setRightMess(entity_uniteOrder.getAccount());//账号
                String allAmount = "";
                // The amount is turned into a string and formatted by DataUtils.addComma before
                // the "Rp: " prefix is added.
                liAllAmount.setRightMess("Rp: " + DataUtils.addComma(allAmount + entity_uniteOrder.getAmount()));//还款金额
                liExpiration_date.setRightMess(entity_uniteOrder.getExpiration_date());//到期时间
            }
        }

        if (getIntent().hasExtra("entity_rechargeWay")) {
            Entity_RechargeWay mEntity = (Entity_RechargeWay) getIntent().getSerializableExtra("entity_rechargeWay");
            entity_rechargeWay = mEntity;
            if (mEntity != null) {
                payCode = entity_rechargeWay.getCode();
                // The logo loads asynchronously, so the image view is resized only once the bitmap
                // arrives.
                setAutoSizeImageUrl(ivPaymentLogo, entity_rechargeWay.getImg());
                liPayCode.setRightMess(payCode);
            }
        }


        // 添加支付方式数据源
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                options1Items.add(i, getString(R.string.bank_text_atm));
            } else if (i == 1) {
                options1Items.add(i, getString(R.string.bank_text_online));
            } else if (i == 2) {
                options1Items.add(i, getString(R.string.bank_text_mobile));
            } else if (i == 3) {
                options1Items.add(i, getString(R.string.bank_text_alfmart));
            } else if (i == 4) {
                options1Items.add(i, getString(R.string.bank_text_other_atm));
            } else if (i == 5) {
                options1Items.add(i, getString(R.string.bank_text_other_online));
            } else if (i == 6) {
                options1Items.add(i, getString(R.string.bank_text_other_mobile));
            }

            // For example, picking the first channel (index 0) yields payClass "1", and the last
            // (index 6) yields "7".
            options2Items.add(i, (i + 1));
        }
    }

    /**
     * 通过Glide 设置自适应高度
     * 保存比例设置图片
     * */
    private void setAutoSizeImageUrl(ImageView imageView, String url) {
        // Loads the URL as a Bitmap into a custom target so the view can be sized from the image's
        // own proportions.
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getContext()).asBitmap();
        bitmapRequestBuilder.load(url);
        bitmapRequestBuilder.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Returns early when there is no bitmap or its width is zero, leaving the view
                // unchanged.
                if (resource == null || resource.getWidth() == 0)
                    return;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                int height = DisplayUtil.dip2px(Activity_GetRepaymentCode.this, 80);
                // Keeps the aspect ratio at a fixed height of 80 dp. If the height converts to 160
                // px and the bitmap is 300×100, the width is 160 × 3.0 = 480 px.
                layoutParams.width = (int) (height * ((float) resource.getWidth() / resource.getHeight()));
                layoutParams.height = height;
                try {
                    imageView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // FIT_XY fills the view exactly, which causes no distortion because the view
                // already has the bitmap's ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(resource);
            }
        });
    }


    @Override
    public void NoDoubleClick(View v) {
        super.NoDoubleClick(v);
        // Only the selection row opens the picker; other ids fall through to the superclass only.
        if (v.getId() == R.id.liSelectMarket) {
            //显示选择支付方式
            ShowPickerView();
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // GcXRefreshMode.None wires the refresh view with this screen as the listener.
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myXRefreshView,
                GcXRefreshMode.None, this);

        //初始化recycleView
        rvGuide.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows appear only after a successful guide-text response calls setList.
        adapterBankText = new Adapter_RepaymentText(this, new ArrayList<>());
        rvGuide.setAdapter(adapterBankText);
        adapterBankText.setRClick(this);
        // The selection row uses the inherited perfectClickListener; NoDoubleClick above reacts to
        // this row's id.
        liSelectMarket.setOnClickListener(perfectClickListener);
    }


    @ClickEvent(R.id.liMarket)
    public void onClick(View v) {
        int ids = v.getId();
        // Copying requires the order extra; without it the tap does nothing.
        if (ids == R.id.liMarket && entity_uniteOrder != null) {
            //复制账号
            AppUtil.copyStrToClipboard(entity_uniteOrder.getAccount());
            Toa("Disalin ke papan klip!");
        }
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    @Override
    public void onResponseError(BaseHttpResponse result) {
        super.onResponseError(result);
        // Dismisses the loading dialog that the picker callback opened before sending the request.
        showAndDismissLoadDialog(false);
        Toa(result.getErrorMsg());
    }

    @Override
    public void onResponseOk(BaseHttpResponse result) {
        super.onResponseOk(result);
        showAndDismissLoadDialog(false);
        Response_Comm mResponse = new Response_Comm(result);
        MLog.d("aaaa", "result:" + mResponse.getDataByString());
        // Only responses carrying this request type id are handled. On success their data becomes
        // the guide list; a null list leaves the current rows in place.
        if (result.getRequestTypeId() == 20043) {
            //得到还款指引文本
            if (mResponse.succeed()) {
                List<Entity_BankText> list = mResponse.getDataToList(Entity_BankText[].class);
                if (list != null)
                    adapterBankText.setList(list);
            } else {
                Toa(mResponse.getErrMsg());
            }
        }
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {

    }


    /**
     * 显示支付方式
     */
    private void ShowPickerView() {// 弹出选择器
        // The callback uses only the first-level position. That position picks both the channel
        // label and its number from the two parallel lists.
        OptionsPickerBuilder pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            payClass = "" + options2Items.get(options1);
            payName = options1Items.get(options1);
            showAndDismissLoadDialog(true);
            // Sends the current orderId and payCode from the extras. The reply arrives in
            // onResponseOk or onResponseError.
            SendRequest(new Request_GetBankText(orderId, payCode, payClass));
        });
        //配置选择器样式
        pickerView.setTitleText("");
        pickerView.setDividerColor(Color.BLACK);
        pickerView.setTextColorCenter(Color.BLACK);
        pickerView.setCancelColor(Color.RED);
        pickerView.setContentTextSize(18);
        //设置取消/确定文字
        pickerView.setCancelText(getString(R.string.cancle_select));
        pickerView.setSubmitText(getString(R.string.confirm_text));

        OptionsPickerView pvOptions = pickerView.build();
        // Only the first level is given to the picker, so it shows a single column.
        pvOptions.setPicker(options1Items);
        // After DataInit the list holds seven entries, so the picker is shown; an empty list would
        // skip it.
        if (options1Items != null && options1Items.size() > 0)
            pvOptions.show();
    }


    public static void open(Context context, Entity_UniteOrder entity_uniteOrder, Entity_RechargeWay mEntity_RechargeWay) {
        if (context != null) {
            // A user who is not logged in is sent to the register screen instead of this one.
            if (UserComm.IsOnLine()) {
                Intent mIntent = new Intent(context, Activity_GetRepaymentCode.class);
                if (context instanceof Activity)
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                // These keys must match the ones DataInit reads; a null entity yields an empty
                // screen section.
                mIntent.putExtra("entity_uniteOrder", entity_uniteOrder);
                mIntent.putExtra("entity_rechargeWay", mEntity_RechargeWay);
                context.startActivity(mIntent);
            } else {
                Activity_Register.open(context);
            }
        }
    }
}
