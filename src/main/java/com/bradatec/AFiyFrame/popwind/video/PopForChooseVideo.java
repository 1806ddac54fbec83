/*
 * Offers a full-screen popup for recording a new video with the camera or picking an existing one,
 * and returns the result to OnSelectVideoListener as an Entity_DiskVideo. A tap on either option
 * closes the popup and requests storage and camera permissions. If they are granted, it launches
 * the capture intent with request code 10027 or the GET_CONTENT picker with 10028. Results come
 * back through onActivityResult, which the host forwards only after setSelectPicListener has
 * registered this object with a BaseActivity or BaseFragmentActivity. takeVideo stores fileUri and
 * videoPath, and the result handler reads them to find a recording when the camera returns no
 * data. isChooseVideo keeps the handler inert until a choice has been launched.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.selectFile.Entity_DiskVideo;
import com.bradatec.AFiyFrame.utils.selectFile.SelectVideoUtil;

import lib.permission.request.PermissionCallback;
import lib.permission.request.PermissionOptions;
import lib.permission.request.PermissionRequest;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 *  选择视频的pop
 *   视频（文件选择或者视频拍摄）的选择
 */
public class PopForChooseVideo implements View.OnClickListener, onActivityResult{
    public static final String TAG = "PopForChooseVideo";
    /**
     * Set to true when a capture or pick is launched and never reset, so later results carrying
     * these request codes are still handled.
     */
    public boolean isChooseVideo = false;//是否可以选择视频
    public View popupView;
    /**
     * Held weakly, so get() can return null once the activity is gone; the methods that cast it to
     * Activity assume it is still reachable.
     */
    public WeakReference<Context> weakReference;
    public Object tag;
    public PopupWindow popupWindow;
    public OnSelectVideoListener onSelectVideoListener;
    /**
     * onActivityResult tells results apart only by these two codes, 10027 and 10028, so other
     * requests from the host must use different codes.
     */
    public final int Event_ChooseByVideo = 10027;//视频拍摄
    public final int Event_ChooseVideoByFile = Event_ChooseByVideo+1;//视频文件选择
    public Uri fileUri;
    public String videoPath;

    public PopForChooseVideo(Context context) {
        weakReference = new WeakReference<Context>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_video, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * Both permissions are requested for either option. For the cancel button or the background,
     * onGranted matches neither id, so only the dismissal and the permission prompt take effect.
     */
    private void checkPermiss(final int id) {
        final Context context = weakReference.get();
        final PermissionRequest xPermissionUtils = PermissionRequest.with(weakReference.get());

        PermissionOptions.Builder permission_builder = new PermissionOptions.Builder();
        permission_builder.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        PermissionOptions checkPermis = permission_builder.build();

        xPermissionUtils.request(checkPermis, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (id == R.id.dialog_account_info_alterForPhoto) {
                    //拍摄
                    isChooseVideo = true;
                    takeVideo(context);
                } else if (id == R.id.dialog_account_info_alterForFile) {
                    //选择文件
                    isChooseVideo = true;
                    getVideoList();
                }
            }
            @Override
            public void onDenied(List<String> deniedPermissions) {
                // The toast shows the list's toString, for example "[android.permission.CAMERA]"
                // followed by the refusal text.
                Toast.makeText(AFiyFrame.$(), deniedPermissions.toString() + "权限拒绝",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only builds a path under the public Movies directory in MyVideo, named VID_ plus a
     * yyyyMMdd_HHmmss timestamp and .mp4. The file itself is not created, and two calls in the
     * same second give the same name. Returns null when storage is not mounted or the directory
     * cannot be made.
     */
    private File createMediaFile() throws IOException {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "MyVideo");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    MLog.d(TAG, "failed to create directory");
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String uniqueVideoFilename = "VID_" + timeStamp;

            File mediaFile = new File(mediaStorageDir + File.separator + uniqueVideoFilename + ".mp4");
            return mediaFile;
        }
        Toast.makeText(weakReference.get(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
        return null;
    }


    /**
     * The uri string fills the image field and the duration is read from the uri through
     * SelectVideoUtil; fileName serves as both name and title.
     */
    private Entity_DiskVideo getVideoEntity(String fileName, String path, Uri uri) {
        String title = fileName;
        String mImag = uri.toString();
        long  mTime = SelectVideoUtil.getDuration(weakReference.get(),uri);
        Entity_DiskVideo videoEntity = new Entity_DiskVideo(fileName,mImag,title,mTime);
        videoEntity.setPath(path);
        return videoEntity;
    }

    /**
     * 从磁盘中选择视频文件
     */
    private void getVideoList() {
        Intent takeVideoIntent = new Intent("android.intent.action.GET_CONTENT");
        takeVideoIntent.setType("video/*");
        ((Activity) (weakReference.get())).startActivityForResult(takeVideoIntent, Event_ChooseVideoByFile);//视频文件选择
    }

    private void initView() {
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);
    }



    /**
     * If no output file can be made, the method returns without launching anything, so the user
     * sees no camera and gets no callback.
     */
    private void takeVideo(Context context) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        File videoFile = null;
        try {
            videoFile = createMediaFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (videoFile == null) {
            return;
        }
        // API 24 and above refuse file:// URIs in intents, so the app's FileProvider shares the file.
        fileUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", videoFile)
                : Uri.fromFile(videoFile);
        // The absolute path is kept because a content uri from FileProvider cannot later be turned
        // back into a path by the result handler.
        videoPath = videoFile.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= 24) {//7.0及以上
            // These flags let the camera app read and write the FileProvider uri passed as the
            // output target.
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the video file name
        //0代表最低质量 ,1代表高质量
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        ((Activity) context).startActivityForResult(takeVideoIntent, Event_ChooseByVideo);

    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    public Object getTag() {
        return tag;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = weakReference.get();
        // Nothing is handled until a capture or pick has been launched from this popup.
        if (isChooseVideo){
            switch (requestCode) {
                case Event_ChooseByVideo:
                    if (resultCode == Activity.RESULT_OK) {//视频拍摄
                        // The title is the last path segment, for example "/x/VID_a.mp4" gives
                        // "VID_a.mp4". If no path resolves, the title is 视频 plus the current
                        // milliseconds.
                        // With EXTRA_OUTPUT many camera apps return no data; the video is then in fileUri.
                        Uri uri = data != null && data.getData() != null ? data.getData() : fileUri;
                        MLog.d(TAG, "Video saved to:" + uri);
                        if (onSelectVideoListener != null) {
                            // 视频文件路径
                            String path = "";
                            // This is a reference comparison, true only when the fallback to
                            // fileUri was taken; in that case the stored path is used instead of
                            // resolving the uri.
                            path = uri == fileUri ? videoPath : FileUtil.getPath(context, uri);
                            String title = "视频" + System.currentTimeMillis();
                            if (!TextUtils.isEmpty(path)) {
                                String[] names = path.split("/");
                                if (names != null && names.length > 0) {
                                    title = names[names.length - 1];
                                }
                            }
                            onSelectVideoListener.onSelectVideo(this,path,getVideoEntity(title,path,uri), uri);
                        }
                    }

                    break;
                case Event_ChooseVideoByFile://视频文件选择
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = data.getData();
                        MLog.d("aaaaa","uri=="+uri);
                        String path = FileUtil.getPath(weakReference.get(),uri);
                        MLog.d("aaaaa","videoPath=="+path);

                        // getDiskVideoInfo can return null; then a bare entity is filled with the
                        // last path segment as its title and a duration read from the uri.
                        Entity_DiskVideo videoEntity = SelectVideoUtil.getDiskVideoInfo(weakReference.get(),uri);
                        if(videoEntity == null){
                            videoEntity = new Entity_DiskVideo();
                            String[] names = path.split("/");
                            if (names.length > 0) {
                                videoEntity.setTitle(names[names.length - 1]);
                            } else {
                                videoEntity.setTitle("视频");
                            }
                            videoEntity.setmTime(SelectVideoUtil.getDuration(weakReference.get(),uri));
                        }
                        // The resolved path overwrites whatever path the entity carried, so
                        // listeners always get the same path as the separate argument.
                        videoEntity.setPath(path);
                        MLog.d("aaaaa","视频=="+videoEntity.toString());
                        if (onSelectVideoListener != null) {
                            onSelectVideoListener.onSelectVideo(this,path,videoEntity, uri);
                        }
                    }
                    break;
                default:

                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The popup closes before the permission prompt appears, so the dialog and the launched
        // activity are never covered by it.
        dismiss();
        Context context = weakReference.get();
        checkPermiss( view.getId());
    }

    /**
     * Without this call the host never forwards activity results here and every selection is lost.
     * Only BaseFragmentActivity and BaseActivity contexts get registered, and a collected context
     * skips registration.
     */
    public PopForChooseVideo setSelectPicListener(OnSelectVideoListener onSelectVideoListener) {
        Context context = weakReference.get();
        if (context != null) {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).addOnActivityResult(this);
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).addOnActivityResult(this);
            }
        }
        this.onSelectVideoListener = onSelectVideoListener;
        return this;
    }

    public PopForChooseVideo setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // The window fills the screen, so CENTER with zero offsets covers the whole root view.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Toggles visibility: a showing popup is closed and a hidden one is shown.
     */
    public void showAndMiss() {
        if (!isShow()) show();
        else dismiss();
    }

}
