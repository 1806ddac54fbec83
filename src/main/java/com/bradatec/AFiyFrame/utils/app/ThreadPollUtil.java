/*
 * Builds ThreadPool instances; the no-argument form calls the two-argument form with
 * AppUtil.getCpuNum() and 100.
 */
package com.bradatec.AFiyFrame.utils.app;

import thread.pool.impl.ThreadPool;

public class ThreadPollUtil {


    /**
     * 创建 线程池
     */
    public static ThreadPool CreatTPoll() {
        return CreatTPoll(AppUtil.getCpuNum(), 100);

    }

    public static ThreadPool CreatTPoll(int maxChNum, int queueCount) {
        ThreadPool pool = new ThreadPool();

        return pool;

    }
}
