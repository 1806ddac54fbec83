/*
 * Shows a full-screen popup that lets the user take a photo or pick one from the gallery,
 * optionally crops it, and reports the resulting file through CallBack. A tap on a popup button
 * dismisses the popup and starts a camera or gallery activity for a result. The host activity
 * hands results and permission answers back through onActivityResult and
 * onRequestPermissionsResult, once setSelectPicListener has registered this object. Captured and
 * picked images are passed to a crop activity, and the crop's outcome is reported from
 * FileUtil.fileName. The context is kept only through a weak reference, so any use of it can see
 * null once the activity is gone.
 */
package com.bradatec.AFiyFrame.popwind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class PopForImage implements View.OnClickListener, onActivityResult, OnPermissionResult {
    public PopupWindow popupWindow;
    public WeakReference<Context> weakReference;
    /**
     * The four request codes are distinct, so a host activity that forwards all of its results and
     * permission answers here lets only the matching ones take effect.
     */
    public static final int Event_ChooseByPhoto = 10025;
    public static final int Event_ChooseByFile = 10026;
    public static final int Result_CropImg = 10027;
    public static final int CAMERA_REQUEST_CODE = 10028;
    /**
     * The crop's output width and height are in dp; each is converted to pixels with
     * DisplayUtil.dip2px whenever a crop is started.
     */
    public int w = 100, h = 100;
    public CallBack callback;
    public View popupView;
    /**
     * When false, a gallery pick is reported as it is, without cropping; a camera capture is
     * cropped either way.
     */
    public boolean isCrop = true;
    public String CompressPath;

    /**
     * Registers this object with a BaseFragmentActivity or BaseActivity host so that the host can
     * pass back its activity results and permission answers. For any other context, only the
     * callback is stored.
     */
    public PopForImage setSelectPicListener(CallBack callback) {
        Context context = getContext();
        if (context != null) {
            if (context instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = ((BaseFragmentActivity) context);
                activity.addOnActivityResult(this);
                activity.setOnPermissionResult(this);
            } else if (context instanceof BaseActivity) {
                BaseActivity activity = ((BaseActivity) context);
                activity.addOnActivityResult(this);
                activity.setOnPermissionResult(this);
            }
        }
        this.callback = callback;
        return this;
    }

    public interface CallBack {
        void onChooseImgResponse(PopForImage popForImage, boolean isSuccessSelect, File selectFile);
    }

    /**
     * The popup covers the whole screen and is focusable and outside-touchable, with a non-null
     * background set.
     */
    public PopForImage(Context context) {
        this.weakReference = new WeakReference<>(context);
        this.CompressPath = context.getExternalFilesDir("CompressImage").getAbsolutePath();
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // The root view also listens, so a tap anywhere on the popup outside the buttons reaches
        // onClick and only dismisses.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);

        MLog.d("aaaaa", "lubanpath=" + AppCommInfo.DiskPath.DiskPath_Data_img);
    }

    /**
     * Opens the camera at once when both the camera and storage-write permissions are held.
     * Otherwise it requests permissions under CAMERA_REQUEST_CODE, and the camera is opened later
     * from onRequestPermissionsResult. A context that is not an Activity does nothing.
     */
    private void checkPremission(Context context) {
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, CAMERA_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.CAMERA
                    }, CAMERA_REQUEST_CODE);
                }
            } else {
                openCamera();
            }
        }
    }

    private void openCamera() {
        // The Event_ChooseByPhoto result does not read the returned intent; it locates the image
        // through FileUtil.getCarchFile().
        FileUtil.choseHeadImageFromCamera((Activity) getContext(), Event_ChooseByPhoto);
    }

    private Context getContext() {
        return weakReference.get();
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = getContext();
            // The context must be an Activity for this cast, because the anchor is that activity's
            // root view.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Toggles the popup: it shows it when hidden and dismisses it when shown.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Guards the gallery result so that only the first delivery after a pick is handled; onClick
     * resets it to true each time the gallery is opened.
     */
    public boolean isFirst = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = getContext();
        // A cancelled capture, pick or crop is reported as no selection.
        if (resultCode != Activity.RESULT_OK && (requestCode == Event_ChooseByPhoto
                || requestCode == Event_ChooseByFile || requestCode == Result_CropImg)) {
            if (callback != null) {
                callback.onChooseImgResponse(PopForImage.this, false, null);
            }
            return;
        }
        // Camera and gallery results both lead to a crop started with Result_CropImg. A normal run
        // therefore passes through here twice: first for the capture or pick, then for the crop.
        switch (requestCode) {
            case Event_ChooseByPhoto://拍照
                // The outcome depends only on whether the cached capture file yields a Uri.
                Uri uri = FileUtil.getImageUri(getContext(), FileUtil.getCarchFile());
                if (uri != null) {
                    FileUtil.cropRawPhotoForBigPic((Activity) context, DisplayUtil.dip2px(getContext(), w), DisplayUtil.dip2px(getContext(), h), uri, Result_CropImg);
                } else {
                    if (callback != null) {
                        callback.onChooseImgResponse(PopForImage.this, false, null);
                    }
                    Toast.makeText(getContext(), "拍照保存失败，请检测sd卡是否已满。", Toast.LENGTH_SHORT).show();
                }
                break;
            case Event_ChooseByFile://选择相册
                // When isFirst is already false, the result is dropped without calling back.
                if (isFirst) {
                    if (data != null) {
                        uri = data.getData();
                        final String path = sendPicByUri((Activity) context, uri);
                        if (path == null) {
                            if (callback != null) {
                                callback.onChooseImgResponse(PopForImage.this, false, null);
                            }
                            break;
                        }
                        File camera = new File(path);
                        // With isCrop off, the picked file goes straight to the callback and no
                        // crop result follows.
                        if (!isCrop) {
                            if (callback != null) {
                                callback.onChooseImgResponse(PopForImage.this, true, camera);
                            }
                            isFirst = false;
                            break;
                        }

                        String imagePath = FileUtil.getPath(context, Uri.fromFile(camera));

                        // The Uri handed to the crop depends on the platform level. From 24 up,
                        // FileUtil.getImageUri builds it from the file. From 19 to 23, a file Uri
                        // is made from the path FileUtil.getPath resolves. Below 19, the Uri from
                        // the picker is passed unchanged.
                        if (Build.VERSION.SDK_INT >= 24) {
                            FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(getContext(), w), DisplayUtil.dip2px(getContext(), h), FileUtil.getImageUri(getContext(), camera), Result_CropImg);
                        } else {
                            if (Build.VERSION.SDK_INT >= 19) {
                                FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(getContext(), w), DisplayUtil.dip2px(getContext(), h), Uri.fromFile(new File(imagePath)), Result_CropImg);
                            } else {
                                FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(getContext(), w), DisplayUtil.dip2px(getContext(), h), uri, Result_CropImg);
                            }
                        }
                        isFirst = false;
                    } else {
                        if (callback != null) {
                            callback.onChooseImgResponse(PopForImage.this, false, null);
                        }
                    }
                }
                break;
            case Result_CropImg://图片裁剪结束
                /*通过路径保存的方式做处理*/
                if (data != null || FileUtil.fileName != null) {
                    if (FileUtil.IsCorpSaveLocation()) {
                        File cropFile = FileUtil.fileName;
                        if (callback != null) {
                            callback.onChooseImgResponse(PopForImage.this, true, cropFile);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onChooseImgResponse(PopForImage.this, false, null);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, including cancel and the area outside the buttons, closes the popup before
        // any action is taken.
        dismiss();
        Context context = getContext();
        int id = view.getId();
        if (id == R.id.dialog_account_info_alterForPhoto) {
            checkPremission(context);
        } else if (id == R.id.dialog_account_info_alterForFile) {
            isFirst = true;
            Intent intentFromGallery = null;
            // Below 19, a generic image content picker is used; from 19 up, the picker lists the
            // media store's external images.
            if (Build.VERSION.SDK_INT < 19) {
                intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                intentFromGallery.setType("image/*"); // 设置文件类型
            } else {
                intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            ((Activity) context).startActivityForResult(intentFromGallery, Event_ChooseByFile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                Context context = getContext();
                if (context instanceof Activity) {
                    // The camera opens only when every requested permission was granted. Otherwise
                    // a toast says the camera permission is off, and no callback runs.
                    if (verifyPermissions(grantResults)) {
                        openCamera();
                    } else {
                        Toast.makeText(context, "未开启照相机权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private boolean verifyPermissions(@NonNull int[] grantResults) {
        // Every asked permission must be granted; an empty array gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return grantResults.length >= 1;
    }

    /**
     * 此方法 可以把 返回的Uri地址 转化为 Path(具体地址)
     */
    public String sendPicByUri(Activity context, final Uri uri) {
        // Resolves a Uri to a file path. When the resolver returns a cursor, the path comes from
        // the media store DATA column; otherwise the Uri's path is treated as a file path that
        // must exist. A missing row, a missing column, a null value or the text "null" all return
        // null after a centered toast, for example when a picked image has been deleted from
        // storage.
        String[] proj = {MediaStore.Images.Media.DATA};
        //好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        //获得用户选择的图片的索引值
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(proj[0]);
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            boolean hasRow = cursor.moveToFirst();
            //最后根据索引值获取图片路径
            String path = (hasRow && column_index >= 0) ? cursor.getString(column_index) : null;
            // The cursor is closed before the path check, so neither return leaves it open.
            cursor.close();
            if (path == null || path.equals("null")) {
                Toast toast = Toast.makeText(context, "图片已不存在", Toast.LENGTH_SHORT);
                //可以控制toast显示的位置
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
            return path;
        } else {
            // For example, a file Uri whose path points at an existing file returns that file's
            // absolute path.
            File filecrop = new File(uri.getPath());
            if (!filecrop.exists()) {
                Toast toast = Toast.makeText(context, "图片已不存在", Toast.LENGTH_SHORT);
                //可以控制toast显示的位置
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
            return filecrop.getAbsolutePath();
        }
    }
}
