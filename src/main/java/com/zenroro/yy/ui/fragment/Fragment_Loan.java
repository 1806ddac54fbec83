/*
 * Shows a paged, pull-to-refresh list of loan products and opens a product's detail screen when
 * its loan button is tapped. DataInit gives a RecyclerView an Adapter_LoanListNew and passes both
 * to GcXRefreshViewUtilCom, which calls back into onRefreshLoad; each call sends a
 * Request_HomeProductSearch, and onResponseOk hands the returned dataset and page info back to the
 * same utility. Each time the fragment reaches the top of the stack it also requests the home
 * config. If that config asks for declaration tips and has non-empty text, a tip popup shows that
 * text. The popup is built on first use and dismissed on pause and destroy.
 */
package com.zenroro.yy.ui.fragment;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_LoanListNew;
import com.zenroro.yy.model.home.Entity_HomeConfig;
import com.zenroro.yy.model.home.Entity_Product;
import com.zenroro.yy.model.product.Entity_ProductList;
import com.zenroro.yy.request.other.Request_GetHomeConfig;
import com.zenroro.yy.request.product.Request_HomeProductSearch;
import com.zenroro.yy.ui.activity.Activity_LoanDetailNew;
import com.zenroro.yy.ui.popwindow.PopWindowForNewUserTip;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtilCom;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

public class Fragment_Loan extends BaseFragment implements OnRItemClick, OnRefreshViewLintener, PopWindowForNewUserTip.CallBack {

    @ViewInject(R.id.fl_Message)
    public FrameLayout fl_Message;
    @ViewInject(R.id.tv_MessageNum)
    public TextView tv_MessageNum;
    @ViewInject(R.id.lin_top)
    public LinearLayout lin_top;
    @ViewInject(R.id.rvMoreRecommend)
    public RecyclerView rvMoreRecommend;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    public GcXRefreshViewUtilCom gcXRefreshViewUtilCom;

    public Adapter_LoanListNew adapter_loanList;
    /**
     * Stays null until the first home config that asks for a tip, so every lifecycle method
     * null-checks it before use.
     */
    public PopWindowForNewUserTip popWindowForNewUserTip;

    public static Fragment_Loan newInstance() {
        Fragment_Loan fragment = new Fragment_Loan();
        return fragment;
    }

    /**
     * One popup instance is reused, so a repeated config response replaces its text instead of
     * opening a second window. The callback is registered only once, when the popup is created.
     */
    private void showGoRechargePop(String str) {
        if (popWindowForNewUserTip == null) {
            popWindowForNewUserTip = new PopWindowForNewUserTip(getFragmentActivity());
            popWindowForNewUserTip.setCallBack(this);
        }
        popWindowForNewUserTip.setContent(str);
        popWindowForNewUserTip.showAndMiss();
    }

    @Override
    public void DataInit() {
        super.DataInit();
        rvMoreRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list; rows reach it only through
        // gcXRefreshViewUtilCom.addList in onResponseOk.
        adapter_loanList = new Adapter_LoanListNew(getContext(), new ArrayList<>());
        rvMoreRecommend.setAdapter(adapter_loanList);
        adapter_loanList.setRClick(this);

        // The utility holds the adapter as well as the refresh view, so it can add loaded rows and
        // show the empty view itself.
        gcXRefreshViewUtilCom = new GcXRefreshViewUtilCom(myRefreshView, GcXRefreshMode.All, getContext(), adapter_loanList);
        gcXRefreshViewUtilCom.setOnRefreshViewLintener(this);
        gcXRefreshViewUtilCom.setEmptyView("Belum ada data", R.mipmap.ic_list_empty);
        // Called last, after the listener and the empty view are set, so the refresh it starts is
        // answered by onRefreshLoad here.
        gcXRefreshViewUtilCom.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan;
    }

    @Override
    public String getFragmentTag() {
        return "Apk列表";
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        // Only a click on the tvLoan view opens a detail screen; clicks on any other view in a row
        // fall through and do nothing.
        switch (view.getId()) {
            case R.id.tvLoan:
                Entity_Product product= adapter_loanList.getItem(i);
                // A null item ends the click without opening anything.
                if (product==null)return;
                Activity_LoanDetailNew.open(getContext(),product.getProductId());
                break;
        }
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onBind() {
        super.onBind();
        AppUtil.AutoSteepProssByPadding(lin_top);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popWindowForNewUserTip != null && popWindowForNewUserTip.isShow()) {
            popWindowForNewUserTip.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (popWindowForNewUserTip != null && popWindowForNewUserTip.isShow()) {
            popWindowForNewUserTip.dismiss();
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int i, int i1) {
        // Passes the utility's first int argument plus 1 into the search request; the result
        // arrives later in onResponseOk or onResponseError.
        SendRequest(new Request_HomeProductSearch(i, 1));
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        // Closes the loading dialog and ends the refresh so the indicator stops, then switches the
        // empty view to its error text.
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        gcXRefreshViewUtilCom.completeRefresh();
        gcXRefreshViewUtilCom.setErrorStr();
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case 20014:
                if (response_comm.succeed()) {
                    // The body is parsed as an Entity_ProductList; a null result adds no rows but
                    // still ends the refresh below.
                    Entity_ProductList entity_productList = response_comm.getDataToObj(Entity_ProductList.class);
                    if (entity_productList != null) {
                        gcXRefreshViewUtilCom.addList(entity_productList.getDataset(), entity_productList.getPageInfo());
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                // Runs after both success and failure, so the refresh indicator stops whatever the
                // server answered.
                gcXRefreshViewUtilCom.completeRefresh();
                gcXRefreshViewUtilCom.setEmptyStr();
                break;
            case 20054:
                if (response_comm.succeed()) {
                    Entity_HomeConfig homeConfig = response_comm.getDataToObj(Entity_HomeConfig.class);
                    // A null config ends the branch without showing a popup.
                    if (homeConfig == null) break;
                    // Both conditions must hold: isDeclareTips true with empty text, or text
                    // present with isDeclareTips false, shows nothing.
                    if (homeConfig.isDeclareTips() && !TextUtils.isEmpty(homeConfig.getDownLoadDeclare()))
                        showGoRechargePop(homeConfig.getDownLoadDeclare());
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onTopStack() {
        // The config is requested on every return to the top of the stack, so the tip can show
        // again each time while the server still asks for it.
        super.onTopStack();
        Request_GetHomeConfig request_getHomeConfig= new Request_GetHomeConfig();
        SendRequest(request_getHomeConfig);
    }

    @Override
    public void onCallBack(PopWindowForNewUserTip popWindowForNewUserTip, int i) {

    }
}
