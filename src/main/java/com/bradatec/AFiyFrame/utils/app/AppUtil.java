/*
 * Static helpers, grouped by use: network and device queries, system bar sizes read from framework
 * resources, activity state, browser and package-installer intents, Glide loading with the
 * ImageLoadInfo defaults, clipboard and gallery access, and view visibility and padding. Methods
 * without a Context argument take it from AFiyFrame.$(), so they need AFiyFrame.init to have run.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.ImageLoadInfo;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Device, window, image and intent helpers.
 */
public class AppUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether screens draw under a translucent status bar (immersive mode). */
    public static boolean IsSteepMode() {
        // KITKAT is API 19, so every device at or above it counts as immersive.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform lacks the resource, and that counts as no
        // navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        return getAndroidDimen(context, "navigation_bar_height");
    }

    private static int getStatusBarHeight(Context context) {
        return getAndroidDimen(context, "status_bar_height");
    }

    private static int getAndroidDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing framework dimen gives 0, so callers get a height or padding of 0 instead of an
        // exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The root of the activity's content (the view set by setContentView), null when none. */
    public static View getRootView(Activity activity) {
        // android.R.id.content is the container that setContentView fills; its first child is the
        // layout root.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    /** Whether the activity (a LifecycleOwner) is started and its state not yet saved. */
    public static boolean isActivityFront(Activity activity) {
        // The cast throws ClassCastException for an activity that is not a LifecycleOwner; STARTED
        // also covers RESUMED.
        return !activity.isFinishing()
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static int getSdkVersionApi() {
        return Build.VERSION.SDK_INT;
    }

    public static int getAppVersionCode() {
        Context context = AFiyFrame.$();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getCpuNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** Opens the url in the browser (any context, so in a new task). */
    public static void goUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the browser; if no app can open the url,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the package installer for the apk file. */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void setImgByUrl(ImageView imageView, String url) {
        // Uses the global loading image as the placeholder.
        setImgByUrl(imageView, url, ImageLoadInfo.LoadIngRes);
    }

    public static void setImgByUrl(ImageView imageView, String url, int placeholderId) {
        // Glide shows nothing for a resource id of 0.
        RequestOptions options = new RequestOptions().placeholder(placeholderId).error(ImageLoadInfo.ErrorRes);
        // Glide ties the load to the lifecycle of the view's context and cancels any earlier load
        // into the same view.
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public static void setImgByUrl(ImageView imageView, String url, ImageView.ScaleType scaleType) {
        setImgByUrl(imageView, url, scaleType, ImageLoadInfo.LoadIngRes);
    }

    public static void setImgByUrl(ImageView imageView, String url, ImageView.ScaleType scaleType, int placeholderId) {
        // The scale type is set before loading, so both the placeholder and the result use it.
        imageView.setScaleType(scaleType);
        setImgByUrl(imageView, url, placeholderId);
    }

    /** Shows a drawable resource through Glide. */
    public static void setImgUrlByGlide(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public static void copyStrToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) AFiyFrame.$().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Lets the gallery see a new or changed file. */
    public static void updateGallery(Context context, File file) {
        // Null mime types let the scanner infer the type from the file extension; the application
        // context keeps the scan independent of the caller's activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /** In immersive mode, gives the view a top padding of the status bar height. */
    public static void AutoSteepProssByPadding(View view) {
        if (IsSteepMode()) {
            // The top padding is replaced, not added to, so calling this twice still leaves one
            // status-bar height.
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(view.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setViewHideByGone(View view) {
        view.setVisibility(View.GONE);
    }

    /** Makes the view visible, with the animation of the type (None = without). */
    public static void setViewShow(View view, AnimationUtil.MyAnimationType type) {
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtil.getAnimation(type);
        // AnimationUtil returns null for types that have no animation, and then the view simply
        // appears.
        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    /** The empty-list view: layout_aflyframe_novalue with the text (img stays hidden). */
    public static View getNoValueView(Context context, String text) {
        // Inflated with no parent, so the layout root's layout params are dropped and the caller's
        // container sets them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_aflyframe_novalue, null);
        ((TextView) view.findViewById(R.id.layout_novalue_title)).setText(text);
        return view;
    }
}
