/*
 * Shows one loan product's detail screen and its loan quote. The screen is opened with a product
 * id. DataInit requests the product detail. The detail response (request type id 20012) stores
 * productDetail, defaults the amount and term to the first loan range and its first term, fills
 * the picker lists, and sends a Request_ProductLoan quote. The quote response (request type id
 * 20013) fills the interest, received amount, loan amount and fee rows. ShowPickerView changes
 * amount or term and sends the quote again. Commit, for product type 1 only, reports a download
 * and opens the product's download URL in the system browser.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.product.Entity_LoanRange;
import com.zenroro.yy.model.product.Entity_ProductDetail;
import com.zenroro.yy.model.product.Entity_ProductLoan;
import com.zenroro.yy.request.product.Request_ProductDetail;
import com.zenroro.yy.request.product.Request_ProductDownLoad;
import com.zenroro.yy.request.product.Request_ProductLoan;
import com.zenroro.yy.utils.DataUtils;
import com.zenroro.yy.utils.InstallApkUtil;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 新增借款界面
 */
public class Activity_LoanDetailNew extends BaseLMActivity implements OnToolBarListener {
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    @ViewInject(R.id.tvCommit)
    public TextView tvCommit;
    @ViewInject(R.id.tvLoanTerm)
    public LongView tvLoanTerm;
    @ViewInject(R.id.tvSelectAmount)
    public LongView tvSelectAmount;
    @ViewInject(R.id.tvLoanAmount)
    public LongView tvLoanAmount;
    @ViewInject(R.id.tvAdminAmount)
    public LongView tvAdminAmount;
    @ViewInject(R.id.tvLoanInterest)
    public LongView tvLoanInterest;
    @ViewInject(R.id.tvCollectAmount)
    public LongView tvCollectAmount;
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * Starts this screen with productId as the "product_id" extra, which DataInit reads back. A
     * null context does nothing, and the transition animation is set only when the context is an
     * Activity.
     */
    public static void open(Context mActivity, String productId) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, Activity_LoanDetailNew.class);
            if (mActivity instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) mActivity, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("product_id", productId);
            mActivity.startActivity(intent);
        }
    }


    @Override
    public void DataInit() {
        super.DataInit();
        String productId = getIntent().getStringExtra("product_id");
        // The loading dialog stays up until onResponseOk or onResponseError dismisses it.
        showAndDismissLoadDialog(true);
        SendRequest(new Request_ProductDetail(productId));
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_detail_new;
    }

    /**
     * Handles the clicks registered in onBind. The amount row opens the picker in amount mode and
     * the term row opens it in term mode.
     */
    @Override
    public void NoDoubleClick(View v) {
        super.NoDoubleClick(v);
        switch (v.getId()) {
            case R.id.tvLoanTerm:
                ShowPickerView(false);
                break;
            case R.id.tvSelectAmount:
                ShowPickerView(true);
                break;
            case R.id.tvCommit:
                // productDetail is set only after a successful detail response, so a commit tap
                // before then is ignored.
                if (productDetail == null) return;
                if (productDetail.getProductType() == 1) {
                    // Product type 1 reports the download to the server, then opens the download
                    // URL. Any other product type does nothing on commit.
                    SendRequest(new Request_ProductDownLoad(productDetail.getProductId()));
                    InstallApkUtil.GoToSystemBrowser(this, productDetail.getDownloadURL());
                }
        }
    }


    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        tvSelectAmount.setOnClickListener(perfectClickListener);
        tvLoanTerm.setOnClickListener(perfectClickListener);
        tvCommit.setOnClickListener(perfectClickListener);

    }


    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    /**
     * Any failed request dismisses the loading dialog and toasts the error text.
     */
    @Override
    public void onResponseError(BaseHttpResponse oHttpResponse) {
        super.onResponseError(oHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(oHttpResponse.getErrorMsg());
    }

    /**
     * loanTerm, termUnit and loanAmount, together with the product id, make up every quote
     * request. termUnit 1 is labelled as days, and any other value as months.
     */
    public int loanTerm;//选择借款周期
    public int termUnit;//周期单位
    public String loanAmount;//选择借款金额
    public Entity_ProductDetail productDetail;//商品信息

    /**
     * Dispatches successful responses by request type id. A response that fails the succeed()
     * check toasts its error code and message instead.
     */
    @Override
    public void onResponseOk(BaseHttpResponse oHttpResponse) {
        super.onResponseOk(oHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm oResponse = new Response_Comm(oHttpResponse);
        if (oResponse.succeed()) {
            switch (oHttpResponse.getRequestTypeId()) {
                case 20013:
                    Entity_ProductLoan entity_productLoan = oResponse.getDataToObj(Entity_ProductLoan.class);
                    if (entity_productLoan != null) {
                        tvLoanInterest.setRightMess("\u2265" + entity_productLoan.getMinInterestRate() + "%");
                        tvCollectAmount.setRightMess("Rp:" + DataUtils.addComma("" + entity_productLoan.getActualAmount()));
                        tvLoanAmount.setRightMess("Rp:" + DataUtils.addComma("" + entity_productLoan.getPayAmount()));
                        // The fee row is interest plus admin amount. For example, interest 50000
                        // and admin 20000 are shown as "Rp:" followed by addComma("70000").
                        tvAdminAmount.setRightMess("Rp:" + DataUtils.addComma("" + (entity_productLoan.getInterestAmount() + entity_productLoan.getAdminAmount())));
                    }
                    break;
                case 20012:
                    final Entity_ProductDetail productDetail = oResponse.getDataToObj(Entity_ProductDetail.class);
                    if (productDetail != null) {
                        this.productDetail = productDetail;
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                topBar.setTitle(productDetail.getProductName());
                                termUnit = productDetail.getTermUnit();
                                // Defaults are set only when there is at least one loan range.
                                // Otherwise no quote is sent and the picker lists stay empty, so
                                // neither picker opens.
                                if (productDetail.getLoanRange() != null && productDetail.getLoanRange().size() > 0) {
                                    loanAmount = productDetail.getLoanRange().get(0).getAmount();
                                    tvSelectAmount.setRightMess("Rp:" + DataUtils.addComma("" + loanAmount));
                                    loanTerm = productDetail.getLoanRange().get(0).getTerm().get(0);
                                    tvLoanTerm.setRightMess((termUnit == 1 ? getResources().getString(R.string.day) : getResources().getString(R.string.month)) + ":" + loanTerm);
                                    // optionsItems and options1Items are parallel lists: index i
                                    // is range i in both. The amount picker relies on this to map
                                    // a chosen amount back to its terms.
                                    for (int i = 0; i < productDetail.getLoanRange().size(); i++) {
                                        optionsItems.add(i, productDetail.getLoanRange().get(i));
                                        options1Items.add(i, productDetail.getLoanRange().get(i).getAmount());
                                    }
                                    // The term list starts as the first range's terms, which
                                    // matches the default loanTerm taken from that range.
                                    options2Items = optionsItems.get(0).getTerm();
                                    // The first quote uses the default amount and term. Its 20013
                                    // response fills the fee rows.
                                    SendRequest(new Request_ProductLoan(productDetail.getProductId(),
                                            loanAmount, loanTerm, termUnit));
                                }
                            }
                        });

                    }
                    break;
            }
        } else {
            Toa(oResponse.getErrCode() + ":" + oResponse.getErrMsg());
        }
    }

    /**
     * optionsItems holds the loan ranges in server order. options1Items holds their amounts for
     * the amount picker. options2Items holds the terms of the currently selected range for the
     * term picker.
     */
    public List<Entity_LoanRange> optionsItems = new ArrayList<>();
    public List<String> options1Items = new ArrayList<>();//金额
    public List<Integer> options2Items = new ArrayList<>();//周期

    //弹出借款金额、借款期限选择框
    private void ShowPickerView(final boolean isAmount) {// 弹出选择器
        OptionsPickerBuilder oPVBuilder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                if (isAmount) {
                    // In amount mode, options1 indexes both options1Items and optionsItems. The
                    // term list is swapped to that range's terms; a term the range does not
                    // offer moves to its first term.
                    tvSelectAmount.setRightMess("Rp:" + DataUtils.addComma(options1Items.get(options1)));
                    loanAmount = options1Items.get(options1);
                    options2Items = optionsItems.get(options1).getTerm();
                    if (!options2Items.contains(loanTerm)) {
                        loanTerm = options2Items.get(0);
                        tvLoanTerm.setRightMess((termUnit == 1 ? getResources().getString(R.string.day) : getResources().getString(R.string.month)) + ":" + loanTerm);
                    }
                } else {
                    // In term mode, options1 indexes options2Items, which holds the current
                    // range's terms.
                    tvLoanTerm.setRightMess((termUnit == 1 ? getResources().getString(R.string.day) : getResources().getString(R.string.month)) + ":" + options2Items.get(options1));
                    loanTerm = options2Items.get(options1);
                }
                // Each confirmed selection sends a new quote, and its response refreshes the fee
                // rows.
                SendRequest(new Request_ProductLoan(productDetail.getProductId(),
                        loanAmount, loanTerm, termUnit));
            }
        });
        oPVBuilder.setTitleText(isAmount ? getResources().getString(R.string.select_amount) : getResources().getString(R.string.select_term));//选择借款金额
        oPVBuilder.setDividerColor(0xFF000000);
        oPVBuilder.setTextColorCenter(0xFF000000);
        oPVBuilder.setCancelColor(0xFFFF0000);
        oPVBuilder.setContentTextSize(18);
        oPVBuilder.setCancelText(getResources().getString(R.string.cancle_select));
        oPVBuilder.setSubmitText(getResources().getString(R.string.confirm_text));

        final OptionsPickerView oPickerView = oPVBuilder.build();
        oPickerView.setPicker(isAmount ? options1Items : options2Items);
        // The picker is shown only when the list it would offer is non-empty.
        if (isAmount ? (options1Items != null && options1Items.size() > 0) : (options2Items != null && options2Items.size() > 0)) {
            oPickerView.show();
        }
    }

}
