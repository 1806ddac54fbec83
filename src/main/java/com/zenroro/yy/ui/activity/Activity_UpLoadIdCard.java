/*
 * Lets a signed-in user choose one ID card photo, upload it, and then submit it for verification.
 * Tapping fl_UploadIdCard opens an image chooser that is built on first use. onChooseImgResponse
 * uploads the chosen file, and the 20007 reply stores the returned URL in imageFront and swaps the
 * placeholder for a preview. Tapping li_Commit sends Request_Auth with that URL. The 20009 reply
 * toasts, opens Activity_Home for the login flow if no Home is already in the stack, and closes
 * the screen. A successful upload must therefore come before a commit.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMPermissActivity;
import com.zenroro.yy.model.other.Entity_UploadingFile;
import com.zenroro.yy.request.auth.Request_Auth;
import com.zenroro.yy.request.other.Request_FileUpLoad;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.io.File;

/**
 * 上传身份证
 */
@Deprecated
public class Activity_UpLoadIdCard extends BaseLMPermissActivity implements OnToolBarListener, PopWindowForChooseImgCircle.ChooseImgCircleCallBack {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.container)
    public FrameLayout mContainer;

    @ViewInject(R.id.fl_UploadIdCard)
    public FrameLayout fl_UploadIdCard;

    @ViewInject(R.id.iv_IdCardPositive)
    public ImageView iv_IdCardPositive;
    @ViewInject(R.id.iv_IdCardCover)
    public ImageView iv_IdCardCover;

    @ViewInject(R.id.li_Commit)
    public LinearLayout li_Commit;

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;

    /**
     * Image URL taken from the upload reply. It is empty until the first successful upload and is
     * replaced by each later one.
     */
    public String imageFront;

    /**
     * True only when the screen is opened through open(Context, true); DataInit reads it with
     * false as the default.
     */
    public boolean formLogin;

    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    /**
     * Built on first use in showSelectPicPop and reused after that.
     */
    public PopWindowForChooseImgCircle popWindowForChooseImgCircle;

    /**
     * Works like the one-argument open but also stores formLogin in the Intent. The one-argument
     * form leaves this extra out, so DataInit falls back to false.
     */
    public static void open(Context context, boolean formLogin) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_UpLoadIdCard.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                }
                intent.putExtra("formLogin", formLogin);
                context.startActivity(intent);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    public static void open(Context context) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_UpLoadIdCard.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                }
                context.startActivity(intent);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    @Override
    public void DataInit() {
        super.DataInit();

        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, this);

        formLogin = getIntent().getBooleanExtra("formLogin", false);
    }

    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent({R.id.fl_UploadIdCard, R.id.li_Commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_UploadIdCard:
                showSelectPicPop();
                break;
            case R.id.li_Commit:
                // A commit is refused with a toast until an upload has set imageFront.
                if (TextUtils.isEmpty(imageFront)) {
                    Toa("Silakan unggah foto depan ID Anda！");
                    return;
                }
                showAndDismissLoadDialog(true);
                Request_Auth request_auth = new Request_Auth();
                // Both image fields of the request are set from the single uploaded front image.
                request_auth.imageFront = imageFront;
                request_auth.imageReverseSide = imageFront;
                SendRequest(request_auth);
                break;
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
    public int getLayoutId() {
        return R.layout.activity_up_load_idcard;
    }

    /**
     * Any request failure hides the loading dialog and toasts the error text.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm result = new Response_Comm(response);
        // The request type is checked only after result.succeed(). An unsuccessful result of any
        // type just toasts its message.
        if (result.succeed()) {
            switch (response.getRequestTypeId()) {
                case 20007: {
                    MLog.d("aaaa", "response:" + result.getDataByString());
                    // The data string is parsed with Gson into Entity_UploadingFile, whose
                    // getData() supplies the URL used for the preview and the later commit.
                    Entity_UploadingFile entity_uploadingFile = GsonUtil.getInstance().jsonToObj(result.getDataByString(), Entity_UploadingFile.class);
                    if (entity_uploadingFile != null) {
                        imageFront = entity_uploadingFile.getData();
                        AppUtil.setImgByUrl(iv_IdCardCover, imageFront, ImageView.ScaleType.FIT_XY);
                        // The placeholder becomes INVISIBLE rather than GONE, so it keeps its
                        // space, while the cover view shows the uploaded image.
                        iv_IdCardPositive.setVisibility(View.INVISIBLE);
                        iv_IdCardCover.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 20009: {
                    Toa(result.getErrMsg());
                    // Home is opened only for the login flow and only when ActivityManageUtil
                    // finds no Home activity already present, so a second Home is not started.
                    if (formLogin && !ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                        Activity_Home.open(this);
                    }
                    finish();
                    break;
                }

            }
        } else {
            Toa(result.getErrMsg());
        }
    }

    /**
     * showSelectPicPop：展示图片选择弹窗
     */
    private void showSelectPicPop() {
        // Builds the chooser once with its colour, listener and titles, and every later tap reuses
        // it.
        if (popWindowForChooseImgCircle == null) {
            popWindowForChooseImgCircle = new PopWindowForChooseImgCircle(this, Color.parseColor("#49bdf3"));
            popWindowForChooseImgCircle.setSelectPicListener(this);
            popWindowForChooseImgCircle.setTitleStr("Pilih gambar", "Mengambil gambar", "Pilih dari album telepon", "membatalkan");
        }
        popWindowForChooseImgCircle.showAndMiss();
    }

    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle popWindowForChooseImgCircle, boolean status, File file) {
        // Cancelled or failed picks, and files that do not exist, are ignored. Otherwise it shows
        // the loading dialog and uploads the file, and the reply is handled in onResponseOk.
        if (status && file != null && file.exists()) {
            showAndDismissLoadDialog(true);
            Request_FileUpLoad request_login = new Request_FileUpLoad();
            request_login.file = file;
            SendRequest(request_login);
        }
    }
}
