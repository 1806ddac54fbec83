package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

/**
 * 功能描述：刷新的几种模式
 */
public enum GcXRefreshMode {
    //顶部刷新和底部加载
    All,
    //顶部可以刷新
    TopRefresh,
    //底部可以加载
    BottomLoad,
    //不允许刷新和加载
    None,
}
