/*
 * Opens the imgsel library's image list screen and hands the chosen files to a
 * ChooseMoreImgCallBack. The constructor registers the object for activity results with a hosting
 * BaseFragmentActivity or BaseActivity. initPictureSelect must then build the ISListConfig before
 * showSelect or setMaxPicNum use it. The screen is started with the request code in
 * Event_ChooseByFile, and onActivityResult handles only a result with that code, turning the
 * returned path list into File objects.
 */
package com.bradatec.AFiyFrame.utils.picSelect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorUtils implements onActivityResult {

    public static PictureSelectorUtils utils;
    /**
     * Static, so all instances share it and each constructor call replaces the context the others
     * see.
     */
    public static WeakReference<Context> weakReference;

    public ChooseMoreImgCallBack callback;

    public boolean isSelectMore = true;
    public int maxNum = 6;
    /**
     * Request code matched in onActivityResult; showSelect(int) overwrites it so the later result
     * is still recognised.
     */
    public int Event_ChooseByFile = 10036;

    /**
     * Cleared while a result is being handled, so a result that arrives before the handler
     * finishes is dropped.
     */
    public boolean isUse = true;

    public static PictureSelectorUtils build(Context context) {
        return new PictureSelectorUtils(context);
    }

    public ISListConfig config;

    /**
     * 初始化
     */
    public PictureSelectorUtils(Context context) {
        weakReference = new WeakReference<>(context);
        if (context != null) {
            // A context of any other type is not registered here, so its results never reach
            // onActivityResult through this constructor.
            if (context instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) context;
                activity.addOnActivityResult(this);
            } else if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.addOnActivityResult(this);
            }
        }
    }

    public Context getContext() {
        return weakReference.get();
    }


    public void setCallback(ChooseMoreImgCallBack cb) {
        callback = cb;
    }

    /**
     * Takes effect only if set before the first initPictureSelect(), because that call copies
     * maxNum into the config once.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public PictureSelectorUtils setMaxPicNum(int val) {
        // Requires config to exist, so initPictureSelect must have run first.
        config.maxNum = val;
        return this;
    }

    public PictureSelectorUtils initPictureSelect(int max) {
        // Builds the config and installs the Glide image loader on the first call only; later
        // calls keep the existing config, so a different max passed then is ignored and
        // setMaxPicNum is the way to change it.
        if (config == null) {
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    Glide.with(context).load(path).into(imageView);
                }
            });
            config = new ISListConfig.Builder()
                    // 是否多选
                    .multiSelect(isSelectMore)
                    // 是否记住上次选中记录
                    .rememberSelected(false)
                    // “完成”按钮文本色
                    .btnTextColor(Color.parseColor("#353535"))
                    // 使用沉浸式状态栏
                    .statusBarColor(Color.parseColor("#000000"))
                    // 返回图标ResId
                    .backResId(R.mipmap.jc_aflyframe_back)
                    .title("相机胶卷")
                    .titleColor(Color.parseColor("#101010"))
                    .titleBgColor(Color.WHITE)
                    // 第一个是否显示相机
                    .needCamera(true)
                    // 最大选择图片数量
                    .maxNum(max)
                    .needCrop(false).build();
        }
        return this;
    }

    public void showSelect() {
        // Re-applies isSelectMore, because the builder captured its value only when config was
        // first built.
        config.multiSelect = isSelectMore;
        ISNav.getInstance().toListActivity(weakReference.get(), config, Event_ChooseByFile);
    }

    //初始
    public PictureSelectorUtils initPictureSelect() {
        initPictureSelect(maxNum);
        return this;
    }

    public void showSelect(int code) {
        Event_ChooseByFile = code;
        config.multiSelect = isSelectMore;
        ISNav.getInstance().toListActivity(weakReference.get(), config, Event_ChooseByFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (!isUse) return;
        isUse = false;

        getContext();

        if (requestCode == Event_ChooseByFile) {
            if (data != null) {
                // Paths come from the "result" extra; fileList is filled in the same order, so
                // fileList.get(i) matches photos.get(i) in the callback.
                List<String> photos = data.getStringArrayListExtra("result");

                if (photos != null) {
                    List<File> fileList = new ArrayList<>();
                    for (int a = 0; a < photos.size(); a++) {
                        File file = new File(photos.get(a));
                        fileList.add(file);
                        // The size lookup only feeds the log; if it fails, the stack trace is
                        // printed and the file stays in the list.
                        try {
                            MLog.d("aaaaa", "photos==" + photos.get(a) + "@size=" + FileUtil.formatFileSizeToString(FileUtil.getFileSize(file)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (callback != null) callback.onChooseMoreImgResponse(this, true, fileList, photos);
                }
            }
        }

        isUse = true;
    }
}
