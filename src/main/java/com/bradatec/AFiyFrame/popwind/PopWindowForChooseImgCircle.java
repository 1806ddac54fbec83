/*
 * Shows a full-screen popup offering camera, gallery and cancel buttons, then hands the chosen
 * image file back through ChooseImgCircleCallBack. Any click on the popup dismisses it and asks
 * for storage and camera permissions; once they are granted, the view id decides whether the
 * camera, the picture selector or the system gallery opens. Camera and gallery results arrive
 * through onActivityResult, which works only after setSelectPicListener has registered this object
 * with the host activity. Selector results arrive through onChooseMoreImgResponse. Unless noCrop
 * is set, the image is cropped; UCrop output is then compressed with Luban before the callback
 * fires. The isChooseIng flag gates which activity results are handled, and the weakly held
 * context must be an Activity.
 */
package com.bradatec.AFiyFrame.popwind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;
import com.yalantis.ucrop.UCropUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yuyh.library.imgsel.utils.FileUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class PopWindowForChooseImgCircle implements View.OnClickListener, onActivityResult, ChooseMoreImgCallBack, PopupWindow.OnDismissListener {
    /**
     * Held weakly, so every get() may return null; the launch, crop and show paths cast it to
     * Activity.
     */
    public WeakReference<Context> weakReference;
    public PopupWindow popupWindow;

    public TextView tv_AlterForPhoto, tv_AlterForFile, tv_AlterToCancle;
    public TextView tv_Title;
    public View popupView;
    /**
     * When true, camera and gallery picks go straight to the callback, with no cropping and no
     * compression.
     */
    public boolean noCrop;
    /**
     * Crop size in dp, together with h; each use converts it with DisplayUtil.dip2px before
     * passing it to the cropper.
     */
    public int w = 100;
    public int h = 100;
    public PopupWindow.OnDismissListener onDismissListener;
    public Object tag;
    /**
     * Callers get isSuccess false together with a null file on the failure paths below.
     */
    public interface ChooseImgCircleCallBack {
        void onChooseImgResponse(PopWindowForChooseImgCircle popWindowForChooseImg, boolean isSuccess , File imageFile);
    }

    public ChooseImgCircleCallBack callback;
    /**
     * These three request codes are matched in onActivityResult: camera capture, gallery pick,
     * then the crop that either one may start.
     */
    public final int Event_ChooseByPhoto = 10025;
    public final int Event_ChooseByFile = 10026;
    public final int Result_CropImg = 10027;

    /**
     * Picks the crop-result branch in onActivityResult, UCrop plus compression when true. The
     * camera path always passes true to cropRawPhotoForBigPic, whatever this flag holds.
     */
    public boolean isUserUCrop = true;


    /**
     * When true, the gallery button opens PictureSelectorUtils, whose result comes through
     * onChooseMoreImgResponse, and Event_ChooseByFile activity results are then ignored.
     */
    public boolean isUserPicSelector = true;
    public PictureSelectorUtils pictureSelectorUtils;

    public int tvColor = Color.parseColor("#EE5153");
    /**
     * Set to true when a chooser is launched; onActivityResult drops every result while it is
     * false. Only the failure paths reset it, so a successful pick leaves it true.
     */
    public boolean isChooseIng = false;

    /**
     * Inflates the layout into a popup that covers the whole screen. The popup is focusable and
     * outside-touchable, and a background drawable is set, which PopupWindow uses for
     * outside-touch and back-key dismissal.
     */
    public PopWindowForChooseImgCircle(Context context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic_circle, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * Same setup as the one-argument constructor. tvColor is assigned before initView so that the
     * three buttons pick up the custom color.
     */
    public PopWindowForChooseImgCircle(Context context,int tvColor) {
        weakReference = new WeakReference<>(context);
        this.tvColor=tvColor;
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic_circle, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * 检查动态权限
     */
    private void checkPermiss(final int vId) {
        // The permission grant runs later, so this captured context is the one cast to Activity
        // when the camera or gallery is launched.
        final Context context = weakReference.get();
        AndPermission.with(context).runtime().permission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                        MLog.e("AndPermission", "权限通过");
                        // Only the photo and file ids launch anything; a grant for any other id,
                        // such as cancel or the backdrop, does nothing further.
                        if (vId == R.id.dialog_account_info_alterForPhoto) {
                            isChooseIng = true;
                            FileUtil.choseHeadImageFromCamera((Activity) context, Event_ChooseByPhoto);
                        } else if (vId == R.id.dialog_account_info_alterForFile) {
                            isChooseIng = true;
                            if(isUserPicSelector){
                                // The selector is built once and reused on later clicks. The limit
                                // is reset to one picture before each showing.
                                if(pictureSelectorUtils == null){
                                    pictureSelectorUtils =  PictureSelectorUtils.build(weakReference.get()).initPictureSelect(1);
                                    pictureSelectorUtils.setCallback(PopWindowForChooseImgCircle.this);
                                }
                                pictureSelectorUtils.setMaxPicNum(1);
                                pictureSelectorUtils.showSelect();
                            }else{
                                // Falls back to the system gallery; its result returns to
                                // onActivityResult under Event_ChooseByFile.
                                FileUtil.choseHeadImageFromGallery((Activity) context, Event_ChooseByFile);
                            }

                        }
                }).onDenied(permissions -> {
                MLog.e("AndPermission", "权限拒绝");
                // The toast uses the application context from AFiyFrame.$(), not the weakly held
                // one, and lists the denied permissions.
                Toast.makeText(AFiyFrame.$(), permissions.toString() + "Permission denied", Toast.LENGTH_LONG).show();
        }).start();

    }

    /**
     * A null or empty path returns quietly, so no callback fires at all on that path.
     */
    private void compressImage(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {

            Luban.Builder build = Luban.with(weakReference.get());

            build.load(imgPath);

            // In Luban the threshold is in KB, so an image of 1524 KB or less is returned without
            // compression.
            build.ignoreBy(1524);
            // Compressed output goes to NetCommInfo.CompressPath rather than next to the source
            // image.
            build.setTargetDir(NetCommInfo.CompressPath);

            build.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // Success reports the compressed file and leaves isChooseIng untouched.
                    if (callback != null) {
                        callback.onChooseImgResponse(PopWindowForChooseImgCircle.this, true, file);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    isChooseIng = false;
                    if (callback != null) {
                        callback.onChooseImgResponse(PopWindowForChooseImgCircle.this, false, null);
                    }
                }
            });
            build.launch();
        }
    }

    private void initView() {
        popupWindow.setOnDismissListener(this);
        // The backdrop view also routes to onClick, so tapping outside the buttons dismisses the
        // popup and still triggers the permission request.
        popupView.setOnClickListener(this);
        tv_AlterForPhoto = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForPhoto);
        tv_AlterForFile = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForFile);
        tv_AlterToCancle = (TextView) popupView.findViewById(R.id.dialog_account_info_alterToCancle);
        tv_AlterForPhoto.setTextColor(tvColor);
        tv_AlterForFile.setTextColor(tvColor);
        tv_AlterToCancle.setTextColor(tvColor);
        // The photo, file and cancel buttons share this single listener; onClick tells them apart
        // only through the view id it passes to checkPermiss.
        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);
        // The title gets no listener; its text is changed only by setTitleStr.
        tv_Title = (TextView) popupView.findViewById(R.id.tv_Title);
    }



    /**
     * Checks isShow first, so calling this on a hidden popup does nothing.
     */
    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }


    public Object getTag() {
        return tag;
    }

    /**
     * 是否正在显示
     */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Context context = weakReference.get();
        // Ignores results unless a pick launched from this popup is still in progress, so other
        // requests on the same activity pass through untouched.
        if (!isChooseIng) {
            return;
        }
        switch (requestCode) {
            case Event_ChooseByPhoto://拍照
                if (resultCode == Activity.RESULT_OK) {
                    // Without cropping, the camera result is the file FileUtil cached for the
                    // capture.
                    if (noCrop) {//不需要裁剪
                        if (null != callback) {
                            callback.onChooseImgResponse(this, true, FileUtil.getCarchFile());
                        }
                        break;
                    }
                    // A missing capture URI means the photo was not stored, so the pick is
                    // reported as failed.
                    if (null != FileUtil.getImageUri()) { //有可能返回的数据为空。
                        // Crops to w by h dp converted to pixels, for example the default 100 by
                        // 100. The result returns under Result_CropImg.
                        FileUtil.cropRawPhotoForBigPic((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), FileUtil.getImageUri(), Result_CropImg, true);
                    } else {
                        isChooseIng = false;

                        if (callback != null)
                            callback.onChooseImgResponse(this, false, null);
                        Toast.makeText(context, "Failed to save the photo, please check if the sd card is full.", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case Event_ChooseByFile://打开相册
                // Selector picks are answered in onChooseMoreImgResponse, so this code is skipped
                // here.
                if (isUserPicSelector){
                    return;
                }
                try {
                    if (data != null) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            String path = FileUtil.getPath(context, data.getData());
                            MLog.e("path = " + path);
                            if (noCrop) {
                                if (callback != null) {
                                    callback.onChooseImgResponse(this, true, new File(path));
                                }
                            } else {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(path));
                                } else {
                                    uri = Uri.fromFile(new File(path));
                                }
                                //裁剪
                                FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), uri, Result_CropImg, isUserUCrop);
                            }

                        } else {
                            // Below API 19 the gallery URI goes to the cropper unchanged, and it
                            // is resolved to a path only when the crop is skipped.
                            if (noCrop) {
                                String path = FileUtil.getPath(context, data.getData());
                                if (callback != null) {
                                    callback.onChooseImgResponse(this, true, new File(path));
                                }
                            } else {
                                FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), data.getData(), Result_CropImg, isUserUCrop);
                            }
                        }

                    } else {
                        isChooseIng = false;

                        if (callback != null) {
                            callback.onChooseImgResponse(this, false, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Result_CropImg://裁剪结果
                if (data != null) {
                    if (isUserUCrop) {
                        Uri result = UCropUtil.handleCropResult(weakReference.get(), data);
                        // A null UCrop result returns with no callback, and isChooseIng stays
                        // true.
                        if (result == null) {
                            return;
                        }
                        String path = FileUtil.getPath(weakReference.get(), result);
                        File fileResult = new File(path);

                        try {
                            MLog.e("aaaaa", "UCrop_path=" + path + "@size=" + FileUtil.formatFileSizeToString(FileUtil.getFileSize(fileResult)) + "@" + fileResult.exists());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The UCrop branch reports only through compressImage, so the callback
                        // fires when compression ends; an empty path produces no callback at
                        // all.
                        compressImage(path);
                    } else {
                        File file;
                        // The system cropper either wrote to FileUtil's preset location or
                        // returned a bitmap in the "data" extra, which is saved to a file here.
                        if (FileUtil.IsCorpSaveLocation()) {
                            file = FileUtil.fileName;
                        } else {
                            Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                            file = FileUtil.saveCropPic(bitmap);
                        }
                        if (callback != null) {
                            callback.onChooseImgResponse(this, true, file);
                        }
                    }
                } else {
                    // No data, as when the crop is cancelled, is reported as a failure and clears
                    // the in-progress flag.
                    isChooseIng = false;

                    if (callback != null) {
                        callback.onChooseImgResponse(this, false, null);
                    }
                }
                break;
        }
    }

    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils pictureSelectorUtils, boolean isSuccess, List<File> fileList, List<String> pathList) {

        if(pathList!=null&&pathList.size()>0){
            String path=pathList.get(0);
            File file=fileList.get(0);
            final Context context = weakReference.get();
            Uri dir=null;
            // This file URI is used only on the pre-API-19 crop branch below; newer versions crop
            // from a URI rebuilt from the path.
            dir=FileUtil.getFileUri(file);
            if(fileList!=null){
                if (Build.VERSION.SDK_INT >= 19) {

                    MLog.e("path = " + path);
                    if (noCrop) {
                        if (callback != null) {
                            callback.onChooseImgResponse(PopWindowForChooseImgCircle.this, true, new File(path));
                        }
                    } else {
                        Uri uri;
                        if(Build.VERSION.SDK_INT >= 24){
                            uri = FileProvider.getUriForFile(context,FileUtils.getApplicationId(context)+".provider",new File(path));
                        }else{
                            uri=Uri.fromFile(new File(path));
                        }
                        // Crop output comes back through onActivityResult under Result_CropImg,
                        // which means the host activity must also be registered with
                        // setSelectPicListener.
                        FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), uri, Result_CropImg, isUserUCrop);
                    }
                }else{
                    if (noCrop) {
                        if (callback != null) {
                            callback.onChooseImgResponse(PopWindowForChooseImgCircle.this, true, new File(path));
                        }
                    }else {
                        FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), dir, Result_CropImg, isUserUCrop);

                    }

                }
            }else {
                isChooseIng = false;

                if (callback != null) {
                    callback.onChooseImgResponse(PopWindowForChooseImgCircle.this, false, null);
                }
            }

        }
    }



    @Override
    public void onClick(View v) {
        // Dismisses first, then requests permissions for whichever view was clicked, including
        // cancel.
        dismiss();
        checkPermiss(v.getId());
    }

    @Override
    public void onDismiss() {
        // Forwards the popup's own dismiss event to the listener set by setOnDismissListener, if
        // there is one.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Values are in dp and are read when a crop starts. Returns this so that calls can be chained.
     */
    public PopWindowForChooseImgCircle setCropRect(int w, int h) {
        this.w = w;
        this.h = h;
        return this;
    }

    /**
     * Takes effect on the next result handled, whether it comes through onActivityResult or
     * onChooseMoreImgResponse.
     */
    public void setNoCrop(boolean noCrop) {
        this.noCrop = noCrop;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Registers this object for activity results when the context is a BaseFragmentActivity or a
     * BaseActivity. For any other context, camera and gallery results never reach
     * onActivityResult.
     */
    public PopWindowForChooseImgCircle setSelectPicListener(ChooseImgCircleCallBack callback) {
        final Context context = weakReference.get();
        if(context!=null){
            if(context instanceof BaseFragmentActivity){
                ((BaseFragmentActivity)context).addOnActivityResult(this);
            }else if(context instanceof BaseActivity){
                ((BaseActivity)context).addOnActivityResult(this);
            }
        }
        this.callback = callback;
        return this;
    }

    public PopWindowForChooseImgCircle setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 设置标题
     */
    public void setTitleStr(String title, String photo, String file, String cancle) {
        // A null argument keeps the current text, so only the labels passed in change.
        if (title != null) {
            tv_Title.setText(title);
        }
        if (photo != null) {
            tv_AlterForPhoto.setText(photo);
        }
        if (file != null) {
            tv_AlterForFile.setText(file);
        }
        if (cancle != null) {
            tv_AlterToCancle.setText(cancle);
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Shows the popup centered on the activity's root view, which requires the context to
        // still be an Activity.
        if (!isShow()) {
            final Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 显示or隐藏
     */
    public void showAndMiss() {
        // Toggles visibility: shows the popup when it is hidden and dismisses it when it is
        // showing.
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }
}
