/*
 * Queues views with target widths and heights and applies them later from a timer-driven handler,
 * as a lazily created single instance. The constructor registers mHandler with TimerUtil under
 * MsgCode. On each such message the handler sets the layout params of every queued view that
 * already has them and drops it from the queue. After SleepMaxCount empty ticks in a row, closeObj
 * stops the timer and clears Instance, so the next getInstance builds a new object with a new
 * timer.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bradatec.AFiyFrame.utils.app.TimerUtil;

import java.util.LinkedList;

/**
 * <pre>
 *     desc   :动态设置view布局属性
 * </pre>
 */

public class DynamicSetViewUtil {

    /**
     * Parallel to mViewRect: index i here pairs with index i there, so every add and remove must
     * touch both lists at the same index.
     */
    public LinkedList<View> mViewQurey; // 待设置的view队列
    /**
     * Only right (width) and bottom (height) carry data; left and top are always 0.
     */
    public LinkedList<Rect> mViewRect; // 对应view的宽高

    public static DynamicSetViewUtil Instance;

    public static final int MsgCode = 107762; // 定时消息码
    public String TimeStr;
    public int SleepMaxCount = 10;
    /**
     * Reset to 0 by any tick that finds work. With SleepMaxCount 10, ten empty ticks in a row end
     * the object.
     */
    public int mSleepCount = 0; // 不在执行次数
    public Handler mHandler = new DynamicSetHandler();

    public DynamicSetViewUtil() {

        mViewQurey = new LinkedList<>();
        mViewRect = new LinkedList<>();
        // The returned key is what closeObj later hands to stopTimer.
        TimeStr = TimerUtil.getInstance().addTimer(mHandler, 2000, MsgCode);
    }

    public static synchronized void crateObj() {
        if (Instance == null) {
            Instance = new DynamicSetViewUtil();
        }
    }

    /**
     * crateObj repeats the null check under its lock, so concurrent first calls still create one
     * instance.
     */
    public static DynamicSetViewUtil getInstance() {
        if (Instance == null) {
            crateObj();
        }
        return Instance;

    }

    // 添加请求到加载队列
    public void addQuery(View view, Integer width, Integer height) {

        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;

        // -1993 表示不设置该值
        if (width != null) {
            rect.right = width.intValue();
        } else {
            // -1993 marks "leave as is", so the handler never writes it; a real size of -1993
            // therefore cannot be requested.
            rect.right = -1993;
        }

        if (height != null) {
            rect.bottom = height.intValue();
        } else {
            rect.bottom = -1993;
        }

        // Holding the lock across both adds keeps the pair together against remove, which takes
        // the same lock.
        synchronized (mViewQurey) {

            mViewQurey.add(view);
            mViewRect.add(rect);

        }

    }

    public class DynamicSetHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MsgCode) {
                int Size = mViewQurey.size();
                if (Size == 0) {
                    mSleepCount += 1;
                } else {
                    mSleepCount = 0;
                    for (int i = 0; i < Size; i++) {
                        View vi = mViewQurey.get(i);

                        if (vi == null) {

                            // Removing at i shifts later entries down, so i and Size step back and
                            // the same index is read again with the next entry.
                            mViewQurey.remove(i);
                            mViewRect.remove(i);
                            i--;
                            Size--;
                            continue;
                        }

                        ViewGroup.LayoutParams Parl = vi.getLayoutParams();
                        if (Parl == null) {
                            // Views without layout params stay queued and are tried again on the
                            // next tick.
                            continue;
                        }

                        Rect rect = mViewRect.get(i);

                        // 添加 宽度
                        int widH = rect.right;
                        if (widH != -1993) {
                            Parl.width = widH;
                        }

                        // 添加 高度
                        int h = rect.bottom;
                        if (h != -1993) {
                            Parl.height = h;
                        }

                        vi.setLayoutParams(Parl);
                        // 添加完成移除数据
                        mViewQurey.remove(i);
                        mViewRect.remove(i);
                        i--;
                        Size--;
                    }

                }

                if (mSleepCount >= SleepMaxCount) {
                    closeObj();
                }

            }

            super.handleMessage(msg);
        }

    }

    /**
     * 一定 记得调用 关闭当前对象
     */
    public void closeObj() {
        // A second call returns here, because the lists were set to null by the first.
        if (mViewQurey == null) return;
        // 从 TimerUtil内部移除
        TimerUtil.getInstance().stopTimer(TimeStr);
        TimeStr = null;
        Instance = null;
        mViewRect.clear();
        mViewQurey.clear(); // 清除
        mViewQurey = null;
        mViewRect = null;
        mHandler = null;
        mSleepCount = 0;
    }

    // 从加载队列中移除
    public void remove(View iv) {
        synchronized (mViewQurey) {
            if (mViewQurey.contains(iv)) {
                // If the same view was queued twice, only its first entry and matching size are
                // removed.
                int ip = mViewQurey.indexOf(iv);
                mViewQurey.remove(ip);
                mViewRect.remove(ip);
            }
        }
    }

}
