/*
 * Waits for two independent signals before the first load: onBind, after the view is set up, and
 * onTopStack, when the fragment reaches the top of the host stack. Whichever of the two arrives
 * second calls loadOnceTopStackData. Every later onTopStack calls loadTopStackData instead,
 * provided the once-load has already happened.
 */
package com.bradatec.AFiyFrame.base.fragment;

/**
 * Description: Fragment加载工具
 * 当fragment入栈首栈时必定调用fragment入栈事件，此时部分数据未进行网路加载，或请求网络时防止多次回调无法检测是否第一次进行加载
 * 但有时需要第二次进行网路请求时需要特殊处理
 * （fragment子类有两个方法，可实现fragment加载和入栈事件）
 */

public abstract class BaseLoadFragment extends BaseFragment {
    /**
     * 是否出于入栈状态
     */
    public boolean isToTopStack = false;
    /**
     * 是否页面框架已加载
     */
    public boolean isToBind = false;
    /**
     * 是否已加载数据
     */
    public boolean isFirstLoadData = false;
    /**
     * 是否初次进入
     */
    public boolean isFirstToTop = true;

    /**
     * 加载一次堆栈数据（初次创建，默认试图加载完成时 {@link #onBind()} 触发）; <br>
     * {@code ***此处使用网络请求只会申请一次***} 在此使用网络请求最佳
     */
    public void loadOnceTopStackData() {
        // Overrides must call super, or isFirstLoadData stays false and the once-load can run
        // again.
        isFirstLoadData = true;
    }

    /**
     * <b>多次 进栈方法实现</b>
     */
    public void loadTopStackData() {

    }

    @Override
    public void onBind() {
        super.onBind();
        isToBind = true;
        if (isToTopStack)
            if (!isFirstLoadData) {
                loadOnceTopStackData();
            }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        isToTopStack = true;
        if (isToBind)
            if (!isFirstLoadData) {
                loadOnceTopStackData();
            }
        // Example: after onBind, a first onTopStack runs only the once-load. A second onTopStack
        // sees isFirstToTop false and isFirstLoadData true, so it calls loadTopStackData.
        if (!isFirstToTop) if (isFirstLoadData) {
            loadTopStackData();
        }
        isFirstToTop = false;
    }
}
