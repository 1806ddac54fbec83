package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

/**
 * 功能描述：刷新的状态
 */
public enum  GcRefreshStatus {
    //顶部刷新
    TopRefresh,
    //底部加载
    BottomLoad,
    //刷新完毕
    Complete
}
