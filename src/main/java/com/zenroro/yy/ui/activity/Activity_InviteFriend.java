/*
 * Shows the signed-in user's invite link as a QR code and lets them copy the link or save the QR
 * image as a photo. open launches the screen only when UserComm reports the user online and
 * otherwise sends them to registration. A long press on the code shows a confirm popup. Its
 * callback asks for storage permissions, builds a timestamped file path and starts a worker thread
 * that renders ivQRCode into that file. The worker reports progress back through handler on the
 * main thread. The bitmap built in DataInit is recycled in onDestroy.
 */
package com.zenroro.yy.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.ui.popwindow.PopWindowForSavePic;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.ImagUtil.ScreenshotUtil;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.LongClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class Activity_InviteFriend extends BaseLMActivity implements OnToolBarListener, PopWindowForSavePic.CallBack {
    //View
    @ViewInject(value = R.id.container)
    public LinearLayout mContainer;
    @ViewInject(value = R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(value = R.id.ivQRCode)
    public ImageView ivQRCode;
    @ViewInject(value = R.id.tv_SavePic)
    public TextView tv_SavePic;
    //其他类

    public Bitmap OrCodeBitMap;
    /**
     * Set in the permission callback just before the worker starts, and read again by handler when
     * the finish message arrives, so it always names the latest save.
     */
    public String filePath;
    /**
     * Created on the first long press and then reused, so its callback and prompt text are set
     * only once.
     */
    public PopWindowForSavePic popWindowForSavePic;

    public static void open(Context context) {
        if (null != context) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_InviteFriend.class);
                // The transition animation needs an Activity, so a plain Context still starts the
                // screen, just without the animation.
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
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        //初始化数据
        OrCodeBitMap = CodeUtils.createImage(UserComm.userInfo.getInviterUrl(), DisplayUtil.dip2px(this, 254), DisplayUtil.dip2px(this, 254), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // The image encodes the invite URL in a 254 dp square, with the launcher icon as the
        // centre logo; this same bitmap is recycled in onDestroy.
        ivQRCode.setImageBitmap(OrCodeBitMap);
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    /**
     * Created as a field initializer on the main thread, so handleMessage runs there and may touch
     * views and show toasts.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the loading dialog first, and code 99 then shows it again, so 99
            // means show and any other code means hide.
            showAndDismissLoadDialog(false);
            switch (msg.what) {
                case 99:
                    showAndDismissLoadDialog(true);
                    break;
                case 100:
                    File file = new File(filePath);
                    // Success is judged only by whether the target file exists after the worker
                    // finishes.
                    if (file.exists()) {
                        Toa("Berhasil disimpan ke：" + DownLoadUtil.getFilePathName(filePath));
                    } else {
                        Toa("Gagal menyimpan");
                    }
                    // The gallery is notified about the path in both the success and the failure
                    // branch.
                    AppUtil.updateGallery(Activity_InviteFriend.this, file);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        if (null != OrCodeBitMap) {
            OrCodeBitMap.recycle();
            OrCodeBitMap = null;
        }
        super.onDestroy();
    }

    @ClickEvent(value = {R.id.tv_SavePic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_SavePic:
                // Despite the view id, this copies the invite URL to the clipboard; saving the
                // picture goes through the long press instead.
                AppUtil.copyStrToClipboard(UserComm.userInfo.getInviterUrl());
                Toa("Berhasil disalin ke papan klip");
                break;
        }
    }

    @LongClickEvent(value = {R.id.ivQRCode})
    public boolean longClick(View view) {
        if (popWindowForSavePic == null) {
            popWindowForSavePic = new PopWindowForSavePic(this);
            popWindowForSavePic.setCallBack(this);
            popWindowForSavePic.setContent("Apakah Anda yakin untuk menyimpan gambar itu？");
        }
        popWindowForSavePic.showAndMiss();
        // Returning true consumes the long press, so no normal click is delivered after it.
        return true;
    }

    /**
     * code becomes the message the worker sends when it is done; 100 is the value that makes
     * handler check the file and toast the result.
     */
    private void saveScreenshotPic(final int code) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        AFiyFrame.initFile();
                        // A millisecond timestamp name such as DCIM_PHOTOPath/<millis>.jpg keeps
                        // successive saves from overwriting each other.
                        filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg";
                        new MyThread(handler, filePath, code).start();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toa("Sistem mendeteksi bahwa Anda tidak berwenang, gunakan setelah otorisasi");
            }
        }).start();
    }

    /**
     * Sends 99 before writing and code after it, so the loading dialog stays up exactly while
     * ScreenshotUtil writes the QR view to path.
     */
    public class MyThread extends Thread {
        public Handler handler;
        public String path;
        public int code;

        public MyThread(Handler handler, String path, int code) {
            this.handler = handler;
            this.path = path;
            this.code = code;
        }

        @Override
        public void run() {
            super.run();
            handler.sendMessage(handler.obtainMessage(99));
            ScreenshotUtil.getViewScreenShotFile(ivQRCode, path);
            handler.sendMessage(handler.obtainMessage(code));
        }
    }

    @Override
    public void onLeftEvent(View view) {
        //左侧图标点击回调
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType rightType) {
        //右侧图标点击回调

    }

    @Override
    public void onCallBack(PopWindowForSavePic window, int code) {
        // Whatever window or code the popup reports, confirming always saves with finish code 100.
        saveScreenshotPic(100);
    }
}
