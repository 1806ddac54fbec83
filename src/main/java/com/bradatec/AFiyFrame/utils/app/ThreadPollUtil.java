package com.bradatec.AFiyFrame.utils.app;

import e.f.a.a_2;

public class ThreadPollUtil {


    /**
     * 创建 线程池
     */
    public static a_2 CreatTPoll() {
        // Uses the CPU count and a queue size of 100.
        return CreatTPoll(AppUtil.getCpuNum(), 100);

    }

    public static a_2 CreatTPoll(int maxChNum, int queueCount) {
        a_2 pool = new a_2();

        return pool;

    }
}
