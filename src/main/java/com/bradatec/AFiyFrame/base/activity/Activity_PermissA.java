/*
 * Same permission flow as the fragment-activity variant, built on BaseActivity. After the views
 * are set up, it requests storage and Wi-Fi state permissions, plus phone state below Android 10.
 * When the request is granted, it sets up folders, records the CompressImage directory in
 * CompressPath, and calls getPermissSucess(). A denial instead reports the denied permissions
 * through Toa.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.os.Build;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

import permission.core.request.PermissionCallback;
import permission.core.request.PermissionOptions;
import permission.core.request.PermissionRequester;

import java.io.File;
import java.util.List;

public abstract class Activity_PermissA extends BaseActivity {

    /**
     * Used when the device runs Android 10 or later, so phone state is left out.
     */
    public String[] permission1 = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_WIFI_STATE};

    /**
     * Older releases also request READ_PHONE_STATE.
     */
    public String[] permission2 = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.READ_PHONE_STATE
    };

    private void initFile() {
        // Failures here are caught and ignored, so CompressPath may stay null.
        try {
            File localDir = getExternalFilesDir("CompressImage");
            if (localDir == null || !localDir.exists())
                localDir.mkdirs();
            CompressPath = localDir.getAbsolutePath();
        } catch (Exception e) {
            //有界面权限时才执行
        }
    }

    /**
     * Set only after a grant, to the absolute path of the app-specific external CompressImage
     * directory.
     */
    public String CompressPath;

    @Override
    public void findView() {
        // Runs the base class's setup first so the request starts after the views are in place.
        super.findView();

        PermissionRequester requester = PermissionRequester.with(this);
        PermissionOptions.Builder builder = new PermissionOptions.Builder();
        builder.setPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? permission1 : permission2);
        builder.setDeniedMessage("If you reject the permission request, this function will not work normally, you can go to the settings page to re-authorize");
        builder.setNegativeText("shut down");
        builder.setPositiveText("Setting permissions");
        builder.setRationaleMessage("This function requires your authorization, otherwise it will not work normally");
        builder.setRationaleButtonText("I know");
        requester.request(builder.build(), new PermissionCallback() {
            @Override
            public void onDenied(List<String> permission) {
                Toa(permission.toString() + "Permission denied");
            }

            @Override
            public void onGranted() {
                //初始化文件夹
                AFiyFrame.initFile();
                Activity_PermissA.this.initFile();
                // Here, the app-wide folders and this activity's own folder are set up before the subclass hook runs.
                getPermissSucess();
            }

        });
    }

    /**
     * Does nothing by default; subclasses override it to start work that depends on the granted
     * permissions.
     */
    public void getPermissSucess() {
    }
}
