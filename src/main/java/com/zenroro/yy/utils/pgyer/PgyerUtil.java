/*
 * Sets up the Pgyer SDK through one lazily created shared instance. attachBaseContext sets the app
 * id, init registers crash reporting and activity tracking for the given Application, and
 * regisgerFeedback registers the feedback module.
 */
package com.zenroro.yy.utils.pgyer;

import android.app.Application;
import android.content.Context;

import com.pgyersdk.Pgyer;
import com.pgyersdk.PgyerActivityManager;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.crash.PgyerCrashObservable;
import com.pgyersdk.crash.PgyerObserver;
import com.pgyersdk.feedback.PgyerFeedbackManager;

public class PgyerUtil {

    public static PgyerUtil Instance;
    public Context mContext;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized void createObj() {
        if (Instance == null) {
            Instance = new PgyerUtil();
        }
    }

    /**
     * The unlocked null check avoids locking once the instance exists, and createObj checks again
     * under the lock.
     */
    public static PgyerUtil getInstance() {
        if (Instance == null) {
            //如果没有被初始化
            createObj();
        }
        return Instance;
    }

    public void attachBaseContext() {
        Pgyer.setAppId("YOUR_PGYER_APP_ID");
    }

    public void init(Application mApplication) {
        PgyCrashManager.register();
        // The observer gets the crashing thread and its throwable.
        PgyerCrashObservable.get().attach(new PgyerObserver() {
            @Override
            public void receivedCrash(Thread t, Throwable e) {
                //这个方法里具体补充你想在程序崩溃时候做的事情
            }
        });
        // Gives the SDK the application so it can follow its activities.
        PgyerActivityManager.set(mApplication);
    }

    public void regisgerFeedback() {
        // The built manager is not kept: calling register on it is the only effect.
        new PgyerFeedbackManager.PgyerFeedbackBuilder()
                .setShakeInvoke(true)//设置是否打开摇一摇   true为打开摇一摇功能   false为关闭摇一摇功能
                .setDisplayType(PgyerFeedbackManager.TYPE.DIALOG_TYPE)//设置弹出页面 DIALOG_TYPE 为弹窗模式   ACTIVITY_TYPE为页面模式
                .setMoreParam("KEY1", "VALUE1")//设置自定义参数
                .setMoreParam("KEY2", "VALUE2")//和自定义参数
                .builder()//创建PgyerFeedbackManager对象
                .register();//注册反馈模块
    }
}
