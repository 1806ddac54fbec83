/*
 * Shows the member center: the user's VIP badge, commission description and a rule image. open
 * lets only logged-in users in and sends everyone else to registration. DataInit requests VIP info
 * and shows the user's mobile number as the nickname. The VIP response (request type id 20070)
 * picks a badge for levels 1 to 6, builds the description from the increase figures, and loads the
 * rule image scaled to screen width. Scroll changes from myXScrollView switch the toolbar between
 * a transparent bar and a white bar titled "Member".
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.model.other.Entity_VipInfo;
import com.zenroro.yy.request.auth.Request_GetVipInfo;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.MyXScrollView;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Description: 会员中心
 */
public class Activity_MemberCenter extends BaseActivity implements OnToolBarListener, MyXScrollView.OnScrollChangeListenerx {

    @ViewInject(R.id.tv_OpenVip)
    public TextView tv_OpenVip;
    @ViewInject(R.id.iv_Avatar)
    public ImageView iv_Avatar;
    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;
    @ViewInject(R.id.iv_MemberVip)
    public ImageView iv_MemberVip;
    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;
    @ViewInject(R.id.iv_MemberRule)
    public ImageView iv_MemberRule;
    @ViewInject(R.id.myXScrollView)
    public MyXScrollView myXScrollView;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * Does nothing for a null context. Users who are not logged in are sent to Activity_Register
     * instead of this screen.
     */
    public static void open(Context mActivity) {
        if (mActivity != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(mActivity, Activity_MemberCenter.class);
                if (mActivity instanceof Activity)
                    ActivityUtil.setActivityAnimation((Activity) mActivity, AnimationUtil.MyAnimationType.Breathe);
                mActivity.startActivity(intent);
            } else {
                Activity_Register.open(mActivity);
            }
        }
    }


    @Override
    public void DataInit() {
        super.DataInit();
        showAndDismissLoadDialog(true);
        SendRequest(new Request_GetVipInfo());
        // The nickname row shows the mobile number stored in UserComm.userInfo.
        tv_NickName.setText(UserComm.userInfo.getUserMobile());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_center;
    }


    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, this);
        // Registers this screen for scroll changes, which onScrollChange passes to
        // changeStatusByScroll.
        myXScrollView.addOnScrollChangeListenerx(this);
    }

    /**
     * The threshold is 30% of screen height, computed on the first call and cached in
     * minStatusHeight. For example, on a 2000px screen the threshold is 600. At scrollY 601 the
     * bar turns white, gets the title "Member" and selects the left button. At 600 or less it goes
     * back to transparent with no title.
     */
    private void changeStatusByScroll(int scrollY) {
        if (minStatusHeight == 0) {
            minStatusHeight = DisplayUtil.getScreenHeightPixels(this) * 0.3;//将屏幕的30%作为临界点
        }
        boolean isStart = scrollY > minStatusHeight;

        topBar.getTvLeft().setSelected(isStart);
        topBar.setTitle(isStart ? "Member" : "");
        topBar.setAllBgColor(isStart ? R.color.white : android.R.color.transparent);
    }

    /**
     * The open-VIP button goes to the invite-friend screen.
     */
    @ClickEvent(value = {R.id.tv_OpenVip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_OpenVip:
                //跳转到邀请界面
                Activity_InviteFriend.open(this);
                break;
        }
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onResponseError(BaseHttpResponse oHttpResponse) {
        super.onResponseError(oHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(oHttpResponse.getErrorMsg());
    }

    @Override
    public void onResponseOk(BaseHttpResponse oHttpResponse) {
        super.onResponseOk(oHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm oResponse = new Response_Comm(oHttpResponse);
        if (oResponse.succeed()) {
            switch (oHttpResponse.getRequestTypeId()) {
                case 20070:
                    Entity_VipInfo vipInfo = oResponse.getDataToObj(Entity_VipInfo.class);
                    if (vipInfo != null) {
                        MLog.d("aaaa", "vipInfo:" + vipInfo.toString());
                        // Levels outside 1 to 6 leave the badge image unchanged.
                        switch (vipInfo.getVipLevel()) {
                            case 1:
                                AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_1);
                                break;
                            case 2:
                                AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_2);
                                break;
                            case 3:
                                AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_3);
                                break;
                            case 4:
                                AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_4);
                                break;
                            case 5:
                                AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_5);
                                break;
                            case 6:
                                AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_6);
                                break;
                        }
                        // The description combines the current commission increase, the next
                        // level's increase, and how many more valid members are needed to level
                        // up.
                        tv_Desc.setText("Tambahan komisi pendapatan saat ini " + vipInfo.getIncrease()
                                + "%,\n level berikutnya ditambah " + vipInfo.getNextIncrease() +"%"
                                + ",\n selisih " + vipInfo.getUpgradeNumber() + " member valid untuk peningkatan level.");

                        //根据图片尺寸撑开宽度
                        setAutoSizeImageUrl(iv_MemberRule, vipInfo.getVipContent());

                    }
                    break;
            }
        } else {
            // A failed VIP response toasts only the error message, not the error code.
            Toa(oResponse.getErrMsg());
        }
    }


    /**
     * A value of 0 means the scroll threshold has not been computed yet. changeStatusByScroll
     * fills it in on first use.
     */
    public Double minStatusHeight = 0d;

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        changeStatusByScroll(scrollY);
    }

    /**
     * 设置图片根据宽度自动撑开
     *
     * @param imageUrl
     */
    private void setAutoSizeImageUrl(final ImageView imageView, String imageUrl) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
        requestBuilder.load(imageUrl);
        requestBuilder.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A null or zero-width bitmap is skipped, which also avoids dividing by zero in
                // the height calculation.
                if (resource == null || resource.getWidth() == 0) {
                    return;
                }
                int width = DisplayUtil.getScreenWidthPixels(Activity_MemberCenter.this) - DisplayUtil.dip2px(Activity_MemberCenter.this, 15);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = width;
                lp.height = width * resource.getHeight() / resource.getWidth();
                try {
                    imageView.setLayoutParams(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // FIT_XY fills the view exactly without visible distortion, because the view
                // already has the bitmap's aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(resource);
            }
        });
    }

}
