/*
 * Application subclass that sets up multidex and the helper singletons, and keeps a static
 * reference to itself. Its lifecycle callback counts started activities: the count going from 0 to
 * 1 sets isForeground to true, and dropping back to 0 sets it to false. The instance field and the
 * foreground flag are public so other code can read them.
 */
package com.zenroro.yy.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import androidx.multidex.MultiDex;

import com.zenroro.yy.R;
import com.zenroro.yy.utils.pgyer.PgyerUtil;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.ImageLoadInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;

import org.jetbrains.annotations.NotNull;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so it is null if read before the application has been created.
     */
    public static MyApplication instance;

    public static Application getInstance() {
        return instance;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        PgyerUtil.getInstance().attachBaseContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is assigned before the frameworks are initialised, so any code they
        // run that reads getInstance() already gets this object.
        instance = this;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        AFiyFrame.init(this);
        ImageLoadInfo.setting(R.mipmap.ic_logoicons,R.mipmap.ic_logoicons);
        PgyerUtil.getInstance().init(this);

    }


    /**
     * Number of activities that are currently started; it goes up in onActivityStarted and down in
     * onActivityStopped.
     */
    public int activityAccount;
    /** 标识app 是否在前台   */
    public boolean isForeground;

    public ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NotNull Activity activity) {
            activityAccount++;
            // Only the first started activity switches the flag, so moving between activities
            // inside the app does not change it.
            if (activityAccount == 1 && !isForeground) {//监听到 App 由后台切到前台

                isForeground = true;
            }
            MLog.e("ActivityLifecycleCallbacks,onActivityStarted","activityAccount="+activityAccount);
        }

        @Override
        public void onActivityResumed(@NotNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NotNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NotNull Activity activity) {
            activityAccount--;
            MLog.e("ActivityLifecycleCallbacks,onActivityStopped","activityAccount="+activityAccount);
            // Reaching zero means no activity of the app is started.
            if (activityAccount == 0) {//监听到 App 由前台切到后台

                isForeground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NotNull Activity activity) {
        }
    };
}
