/*
 * Builds the home tab: a banner carousel, a featured product list, a scrolling-info marquee and a
 * paged product list under one pull-to-refresh view. Each load from GcXRefreshViewUtilCom sends
 * two requests. The home answer (20006) replaces banners, featured products and marquee data, and
 * the product search answer (20014) adds a page to the lower list through the helper. Whenever the
 * fragment returns to the top of the stack it also asks for home config, and a set gift-tips flag
 * opens a tip window. Product and banner taps lead to product detail, the system browser or an
 * in-app web page, and banner play and marquee flipping follow onStart and onStop.
 */
package com.zenroro.yy.ui.fragment;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_HomeProductList;
import com.zenroro.yy.base.BaseLMFragment;
import com.zenroro.yy.model.home.Entity_Home;
import com.zenroro.yy.model.home.Entity_HomeBanner;
import com.zenroro.yy.model.home.Entity_HomeConfig;
import com.zenroro.yy.model.home.Entity_Product;
import com.zenroro.yy.model.product.Entity_ProductList;
import com.zenroro.yy.request.home.Request_GetHomeBanner;
import com.zenroro.yy.request.other.Request_GetHomeConfig;
import com.zenroro.yy.request.product.Request_HomeProductSearch;
import com.zenroro.yy.ui.activity.Activity_H5;
import com.zenroro.yy.ui.activity.Activity_ProductDetail;
import com.zenroro.yy.ui.activity.Activity_Register;
import com.zenroro.yy.ui.popwindow.PopWindowForNewUserTip;
import com.zenroro.yy.utils.InstallApkUtil;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtilCom;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.banner.Banner;
import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;

import widget.marquee.factory.ScrollingInfoFactory;
import widget.marquee.factory.ScrollingInfoMarqueeFactory;

import java.net.URLEncoder;
import java.util.ArrayList;

public class Fragment_Home extends BaseLMFragment implements OnRItemClick, OnRefreshViewLintener, OnBannerListener, PopWindowForNewUserTip.CallBack {
    @ViewInject(R.id.rvFeaturedRecommended)
    public RecyclerView rvFeaturedRecommended;
    @ViewInject(R.id.rvMoreRecommend)
    public RecyclerView rvMoreRecommend;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    @ViewInject(R.id.banner)
    public Banner banner;
    @ViewInject(R.id.fl_Message)
    public FrameLayout fl_Message;
    @ViewInject(R.id.tv_MessageNum)
    public TextView tv_MessageNum;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.marqueeView)
    public SimpleMarqueeView marqueeView;
    @ViewInject(R.id.lin_top)
    public LinearLayout lin_top;

    /**
     * Paging helper bound to adapter_homeProductList only; the featured list is not paged and is
     * replaced as a whole from the home answer.
     */
    public GcXRefreshViewUtilCom gcXRefreshViewUtilCom;
    /**
     * Same adapter class as the paged list, so item clicks are told apart by adapter.getId()
     * rather than by type.
     */
    public Adapter_HomeProductList adapter_homeRecommendProduct;
    public Adapter_HomeProductList adapter_homeProductList;
    public PopWindowForNewUserTip popWindowForNewUserTip;


    public static Fragment_Home newInstance() {
        return new Fragment_Home();
    }

    @Override
    public String getFragmentTag() {
        return "首页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        banner.initBanner();
        // The width comes from the screen width, and the height keeps a 340:720 ratio. On a
        // 1080-pixel screen, 340 * 1080 / 720 = 510 pixels. Multiplying first matters, because 340
        // / 720 on its own is 0 in integer arithmetic.
        int bannerWidth = DisplayUtil.getScreenWidthPixels(getActivity()) - DisplayUtil.dip2px(getContext(), 0);
        int bannerHeight = 340 * bannerWidth / 720;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = bannerWidth;
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);
        banner.setOnBannerListener(this);
        rvFeaturedRecommended.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_homeRecommendProduct = new Adapter_HomeProductList(getContext(), new ArrayList<>());
        rvFeaturedRecommended.setAdapter(adapter_homeRecommendProduct);
        adapter_homeRecommendProduct.setRClick(this);
        rvMoreRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_homeProductList = new Adapter_HomeProductList(getContext(), new ArrayList<>());
        rvMoreRecommend.setAdapter(adapter_homeProductList);
        adapter_homeProductList.setRClick(this);
        gcXRefreshViewUtilCom = new GcXRefreshViewUtilCom<>(myRefreshView, GcXRefreshMode.All, getContext(), adapter_homeProductList);
        gcXRefreshViewUtilCom.setOnRefreshViewLintener(this);
        // Triggers the first onRefreshLoad, which also sends the home request, so banners and
        // featured items load together with the first page.
        gcXRefreshViewUtilCom.startRefresh();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Both adapters route here, and the two branches apply the same rule, each to its own
        // adapter.
        switch (adapter.getId()){
            case R.id.rvFeaturedRecommended:
                Entity_Product entity_product_r = adapter_homeRecommendProduct.getItem(position);
                if(entity_product_r == null) return;
                // Product type 1 opens its download URL in the system browser, doing nothing when
                // that URL is empty; every other type opens the product detail screen with the
                // product id and manager name.
                if (entity_product_r.getProductType() != 1){
                    Activity_ProductDetail.open(getContext(),entity_product_r.getProductId(),entity_product_r.getManagerName());
                }else{
                    if(TextUtils.isEmpty(entity_product_r.getDownloadURL()))return;
                    InstallApkUtil.GoToSystemBrowser(getContext(),entity_product_r.getDownloadURL());
                }
                break;
            case R.id.rvMoreRecommend:
                Entity_Product entity_product = adapter_homeProductList.getItem(position);
                if(entity_product == null) return;
                if (entity_product.getProductType() != 1){
                    Activity_ProductDetail.open(getContext(),entity_product.getProductId(),entity_product.getManagerName());
                }else{
                    if(TextUtils.isEmpty(entity_product.getDownloadURL()))return;
                    InstallApkUtil.GoToSystemBrowser(getContext(),entity_product.getDownloadURL());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {
        // The home request is resent on every load, page 1 or later, so loading more also
        // refreshes banners, featured items and marquee data.
        SendRequest(new Request_GetHomeBanner());
        SendRequest(new Request_HomeProductSearch(page,0));
        // Flipping stops here and starts again only when the home answer brings scrolling info, or
        // in onStart.
        if (marqueeView != null && marqueeView.isFlipping()) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(baseHttpResponse);
        // Success is checked per request type here, and only the product search branch ends the
        // refresh animation; answers with other type ids only hide the loading dialog.
        switch (baseHttpResponse.getRequestTypeId()) {
            // home banners, recommended products and scrolling info
            case 20006:
                if (responseComm.succeed()) {
                    Entity_Home entity_home = responseComm.getDataToObj(Entity_Home.class);
                    // Returning here skips the banner, featured and marquee updates alike; nothing
                    // follows the switch, so it acts like a break.
                    if (entity_home == null) return;
                    // A missing or empty list keeps the previous banners, featured products or
                    // marquee content instead of clearing them.
                    if (entity_home.getBannerList() != null && entity_home.getBannerList().size() > 0) {
                        banner.update(entity_home.getBannerList());
                    }
                    if (entity_home.getProductList() != null && entity_home.getProductList().size() > 0) {
                        adapter_homeRecommendProduct.setList(entity_home.getProductList());
                    }
                    if (entity_home.getScrollingInfo() != null && entity_home.getScrollingInfo().size() > 0) {
                        // A new factory is built on each home answer and installed before flipping
                        // restarts.
                        ScrollingInfoFactory marqueeFactory5 = new ScrollingInfoMarqueeFactory<>(getContext());
                        marqueeFactory5.setData(entity_home.getScrollingInfo());
                        marqueeView.setMarqueeFactory(marqueeFactory5);
                        marqueeView.startFlipping();
                    }
                }else {
                    Toa(responseComm.getErrMsg());
                }
                break;
            // product search page
            case 20014:
                if (responseComm.succeed()) {
                    Entity_ProductList entity_productList = responseComm.getDataToObj(Entity_ProductList.class);
                    if (entity_productList != null) {
                        gcXRefreshViewUtilCom.addList(entity_productList.getDataset(), entity_productList.getPageInfo());
                    }
                }else {
                    Toa(responseComm.getErrMsg());
                }
                // Runs after both success and failure so the spinner closes once the product page
                // answers; the home and config answers never touch it.
                gcXRefreshViewUtilCom.completeRefresh();
                gcXRefreshViewUtilCom.setEmptyStr();
                break;
            // home config
            case 20054:
                if (responseComm.succeed()) {
                    Entity_HomeConfig entity_homeConfig = responseComm.getDataToObj(Entity_HomeConfig.class);
                    // The tip window opens only when the config parses and its gift-tips flag is
                    // set.
                    if (entity_homeConfig != null&&entity_homeConfig.isGiftTips()){
                        showGoRechargePop(entity_homeConfig.getGiftTipsContent());
                    }
                }else {
                    Toa(responseComm.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        // Any network error ends the refresh and shows the error placeholder, including when the
        // failed request was the home or config request.
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        gcXRefreshViewUtilCom.completeRefresh();
        gcXRefreshViewUtilCom.setErrorStr();
    }

    @Override
    public void OnBannerClick(int position) {
        // The cast relies on getImageUrls holding the Entity_HomeBanner objects passed to
        // banner.update, at the clicked position.
        Object object = banner.getImageUrls().get(position);
        Entity_HomeBanner entity_homeBanner = (Entity_HomeBanner) object;
        if (entity_homeBanner == null) return;
        // Banners with no data do nothing, and banner types other than 0 and 1 fall through the
        // switch with no action.
        if (TextUtils.isEmpty(entity_homeBanner.getBannerData())) return;
        //0:商品详情 1：H5
        switch (entity_homeBanner.getBannerType()) {
            case 0:
                Activity_ProductDetail.open(getContext(),entity_homeBanner.getBannerData());
                break;
            case 1:
                // Logged-out taps go to registration; for logged-in users the URL-encoded token is
                // appended to the banner data as a token query parameter.
                if (!UserComm.IsOnLine()) {
                    Activity_Register.open(getContext());
                    return;
                }
                String url=UserComm.IsOnLine() ? entity_homeBanner.getBannerData() + "?token=" + URLEncoder.encode(UserComm.getToken()) : entity_homeBanner.getBannerData();
                Activity_H5.open(getContext(), "", url);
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

    @ClickEvent(value = {R.id.fl_Message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_Message:
                Toa("Belum buka");
                break;
        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Sent each time the fragment returns to the top, so the gift tip can show again on every
        // return while the config keeps the flag set.
        SendRequest(new Request_GetHomeConfig());
    }

    private void showGoRechargePop(String message) {
        // Created once with the hosting activity and reused; the content falls back to a built-in
        // message when the config text is empty.
        if(popWindowForNewUserTip==null) {
            popWindowForNewUserTip = new PopWindowForNewUserTip(getFragmentActivity());
            popWindowForNewUserTip.setCallBack(this);
        }
        popWindowForNewUserTip.setContent(TextUtils.isEmpty(message)?"Selamat anda mendapat bonus 10.000 utk percobaan aplikasi !":message);
        // A config answer landing before the window's first frame would find no window token: show it once attached.
        getFragmentActivity().getWindow().getDecorView().post(popWindowForNewUserTip::showAndMiss);
    }

    @Override
    public void onCallBack(PopWindowForNewUserTip popWindowForNewUserTip, int type) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play and flipping resume whenever the fragment starts, matching the stops in
        // onStop.
        if (banner != null) {
            banner.startAutoPlay();
        }
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
        // An open tip window is dismissed on both start and stop, so it does not carry over when
        // the fragment leaves and comes back.
        if (popWindowForNewUserTip != null && popWindowForNewUserTip.isShow()) {
            popWindowForNewUserTip.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
        if (popWindowForNewUserTip != null && popWindowForNewUserTip.isShow()) {
            popWindowForNewUserTip.dismiss();
        }
    }
}
