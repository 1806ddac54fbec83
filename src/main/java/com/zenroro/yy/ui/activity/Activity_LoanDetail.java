/*
 * Loads one loan product, lets the user choose an amount and a term from its ranges, and shows the
 * fee quote for that choice. DataInit requests the product detail using the product_id extra. The
 * 20012 response stores the detail and defaults to the first range's amount and its first term. It
 * also fills the picker lists and requests a quote, which comes back as 20013 and fills the
 * interest, arrival, admin and repayment labels. Each picker choice and each resume while online
 * (once the detail is loaded) sends a new quote request built from loanAmount, loanTerm and
 * termUnit. Commit acts only for product type 1: it reports a download and opens the download URL
 * in the browser.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.product.Entity_LoanRange;
import com.zenroro.yy.model.product.Entity_ProductDetail;
import com.zenroro.yy.model.product.Entity_ProductLoan;
import com.zenroro.yy.request.product.Request_ProductDetail;
import com.zenroro.yy.request.product.Request_ProductDownLoad;
import com.zenroro.yy.request.product.Request_ProductLoan;
import com.zenroro.yy.utils.InstallApkUtil;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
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

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class Activity_LoanDetail extends BaseLMActivity implements OnToolBarListener {
    //View
    @ViewInject(value = R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(value = R.id.tvSelectAmount)
    public TextView tvSelectAmount;
    @ViewInject(value = R.id.tvSelectTerm)
    public TextView tvSelectTerm;
    @ViewInject(value = R.id.tvInterest)
    public TextView tvInterest;
    @ViewInject(value = R.id.tvArrivalAmount)
    public TextView tvArrivalAmount;
    @ViewInject(value = R.id.tvAdminAmount)
    public TextView tvAdminAmount;
    @ViewInject(value = R.id.tvRepayAmount)
    public TextView tvRepayAmount;
    @ViewInject(value = R.id.tvCommit)
    public TextView tvCommit;
    @ViewInject(value = R.id.myXReFreshView)
    public MyXRefreshView myXRefreshView;
    //其他类
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    /**
     * A value of 1 gives the day label and any other value gives the month label wherever a term
     * is shown.
     */
    public int termUnit;
    public RequestUserInfo requestGetUserInfo;
    public Entity_ProductDetail productDetail;
    /**
     * Stored as the range's amount string. Together with loanTerm and termUnit it forms the
     * arguments of every Request_ProductLoan.
     */
    public String loanAmount;
    public int loanTerm;


    /**
     * The product id travels as the "product_id" extra that DataInit reads back.
     */
    public static void open(Context context, String product_id) {
        if (null != context) {
            Intent intent = new Intent(context, Activity_LoanDetail.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("product_id", product_id);
            context.startActivity(intent);
        }
    }

    @Override
    public AssetManager getAssets() {
        // Serves assets from the activity's Resources instead of the inherited implementation.
        return getResources().getAssets();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_product_detail;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        String product_id = getIntent().getStringExtra("product_id");
        // The dialog is hidden again in both onResponseOk and onResponseError, whichever answers.
        showAndDismissLoadDialog(true);
        SendRequest(new Request_ProductDetail(product_id));
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myXRefreshView, GcXRefreshMode.None, this);

    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        tvSelectAmount.setOnClickListener(perfectClickListener);
        tvSelectTerm.setOnClickListener(perfectClickListener);
        tvCommit.setOnClickListener(perfectClickListener);
    }

    @Override
    public void NoDoubleClick(View v) {
        super.NoDoubleClick(v);
        switch (v.getId()) {
            case R.id.tvSelectAmount:
                ShowPickerView(true);
                break;
            case R.id.tvSelectTerm:
                ShowPickerView(false);
                break;
            case R.id.tvCommit:
                // Ignores the tap until the 20012 response has stored a product.
                if (productDetail == null) return;
                if (productDetail.getProductType() == 1) {
                    //如果是apk直接调系统下载资源
                    SendRequest(new Request_ProductDownLoad(productDetail.getProductId()));
                    InstallApkUtil.GoToSystemBrowser(this, productDetail.getDownloadURL());
                }
                break;
        }
    }


    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            switch (eventUpdate.getStatus()) {
                case 10001:
                    // The user-info request object is created on the first 10001 event and reused
                    // for later refreshes.
                    if (null == requestGetUserInfo) {
                        requestGetUserInfo = new RequestUserInfo();
                    }
                    requestGetUserInfo.sendGetUserInfo();
                    break;
            }
        }

    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void onResume() {
        // Before the detail response arrives, productDetail is null, so a resume only refreshes
        // user info. After that, each resume also fetches a fresh quote for the current choice.
        super.onResume();
        //如果已经登录,就需要显示登录界面的数据
        if (UserComm.IsOnLine()) {
            eventBus(new EventUpdate(10001));
            if (null != productDetail) {
                SendRequest(new Request_ProductLoan(productDetail.getProductId(), loanAmount, loanTerm, termUnit));
            }
        }
    }

    @Override
    public void onLeftEvent(View view) {
        //左侧图标点击回调
        this.finish();

    }

    @Override
    public void onRightEvent(View view, ToolBarType rightType) {
        //右侧图标点击回调

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    @Override
    public void onResponseOk(final BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(baseHttpResponse);
        if (response.succeed()) {
            switch (baseHttpResponse.getRequestTypeId()) {
                // The detail is parsed here, but the labels and lists are filled inside
                // runOnUiThread, so they are updated on the UI thread.
                case 20012:
                    final Entity_ProductDetail productDetail = response.getDataToObj(Entity_ProductDetail.class);
                    if (productDetail != null) {
                        this.productDetail = productDetail;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                termUnit = productDetail.getTermUnit();
                                // If the product has no ranges, the labels keep their layout text,
                                // the pickers stay empty and no quote is requested.
                                if (productDetail.getLoanRange() != null && productDetail.getLoanRange().size() > 0) {
                                    // Defaults to the first range and its first term. For example,
                                    // ranges [{amount "500000", term [7,14]}] give loanAmount
                                    // "500000", loanTerm 7 and the labels "Rp:500000" and
                                    // "<day>:7" when termUnit is 1.
                                    loanAmount = productDetail.getLoanRange().get(0).getAmount();
                                    tvSelectAmount.setText("Rp:" + loanAmount);
                                    loanTerm = productDetail.getLoanRange().get(0).getTerm().get(0);
                                    tvSelectTerm.setText((termUnit == 1 ? getResources().getString(R.string.day) : getResources().getString(R.string.month)) + ":" + loanTerm);
                                    // Indexes are kept aligned, so position i in options1Items is
                                    // the amount of range i in optionsItems, and the amount
                                    // picker's index selects the range.
                                    for (int i = 0; i < productDetail.getLoanRange().size(); i++) {
                                        optionsItems.add(i, productDetail.getLoanRange().get(i));
                                        options1Items.add(i, productDetail.getLoanRange().get(i).getAmount());
                                    }
                                    // The term picker starts with the first range's terms,
                                    // matching the default amount.
                                    options2Items = optionsItems.get(0).getTerm();
                                    SendRequest(new Request_ProductLoan(productDetail.getProductId(), loanAmount, loanTerm, termUnit));
                                }
                            }
                        });
                    }
                    break;
                case 20013:
                    final Entity_ProductLoan entity_productLoan = response.getDataToObj(Entity_ProductLoan.class);
                    if (entity_productLoan != null) {
                        tvInterest.setText("≥" + entity_productLoan.getMinInterestRate() + "%");
                        tvArrivalAmount.setText("Rp:" + String.format("%.2f", entity_productLoan.getActualAmount()));
                        tvRepayAmount.setText("Rp:" + String.format("%.2f", entity_productLoan.getPayAmount()));
                        // The admin label shows interest plus admin fee, so 150.5 and 20 appear as
                        // "Rp:170.50"; every amount is formatted with two decimals.
                        tvAdminAmount.setText("Rp:" + String.format("%.2f", entity_productLoan.getInterestAmount() + entity_productLoan.getAdminAmount()));
                    }
                    break;
            }
        } else {
            // A failed response of either kind is shown as a toast in the form "code:message".
            Toa(response.getErrCode() + ":" + response.getErrMsg());
        }
    }

    /**
     * optionsItems holds the ranges, options1Items their amounts for the amount picker, and
     * options2Items the terms of the currently chosen range.
     */
    public List<Entity_LoanRange> optionsItems = new ArrayList<>();
    public List<String> options1Items = new ArrayList<>();
    public List<Integer> options2Items = new ArrayList<>();

    /**
     * One builder serves both pickers. isAmount picks the list, the title and how the chosen index
     * is used; both pickers are single-column, so only options1 matters.
     */
    private void ShowPickerView(final boolean isAmount) {// 弹出选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            if (isAmount) {
                tvSelectAmount.setText("Rp:" + options1Items.get(options1));
                loanAmount = options1Items.get(options1);
                // Choosing an amount switches the term list to that range. If the old term is
                // missing, the first term is taken instead: with loanTerm 14 and new terms [7,30],
                // loanTerm becomes 7 and the term label is rewritten.
                options2Items = optionsItems.get(options1).getTerm();
                if (!options2Items.contains(loanTerm)) {
                    loanTerm = options2Items.get(0);
                    tvSelectTerm.setText((termUnit == 1 ? getResources().getString(R.string.day) : getResources().getString(R.string.month)) + ":" + loanTerm);
                }
            } else {
                // In term mode, options1 indexes options2Items, the term list of the amount chosen
                // last.
                tvSelectTerm.setText((termUnit == 1 ? getResources().getString(R.string.day) : getResources().getString(R.string.month)) + ":" + options2Items.get(options1));
                loanTerm = options2Items.get(options1);
            }
            // Either choice immediately requests a new quote, which arrives as 20013.
            SendRequest(new Request_ProductLoan(productDetail.getProductId(), loanAmount, loanTerm, termUnit));
        });
        pvOptions.setTitleText(isAmount ? getResources().getString(R.string.select_amount) : getResources().getString(R.string.select_term));
        pvOptions.setDividerColor(Color.BLACK);
        pvOptions.setTextColorCenter(Color.BLACK);
        pvOptions.setCancelColor(Color.RED);
        pvOptions.setContentTextSize(18);
        pvOptions.setCancelText(getResources().getString(R.string.cancle_select));
        pvOptions.setSubmitText(getResources().getString(R.string.confirm_text));
        OptionsPickerView pvCustomOptions = pvOptions.build();
        pvCustomOptions.setPicker(isAmount ? options1Items : options2Items);
        // A picker opens only when its list is non-empty, which needs a loaded product with
        // ranges, so the callback never runs while productDetail is still null.
        if (isAmount && options1Items != null && options1Items.size() > 0)
            pvCustomOptions.show();
        else if (!isAmount && options2Items != null && options2Items.size() > 0)
            pvCustomOptions.show();
    }
}
