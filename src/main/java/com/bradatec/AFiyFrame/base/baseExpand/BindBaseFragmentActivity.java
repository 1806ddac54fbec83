/*
 * Adds data binding to BaseFragmentActivity. The first setContentView call, with either a layout
 * id or a View, sets bindState and stores the binding of type B in field B, and every later call
 * does nothing. In both overloads super.setContentView runs first. The layout-id path then sets
 * the content again through DataBindingUtil.setContentView, and the View path binds the existing
 * view.
 */
package com.bradatec.AFiyFrame.base.baseExpand;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;

/**
 * Description: 绑定视图FragmentActivity（<b>泛型需要继承ViewDataBinding</b>）
 * 泛型就是FragmentActivity泛型的实现
 */

public abstract class BindBaseFragmentActivity<B extends ViewDataBinding> extends BaseFragmentActivity {
    public B B;
    public boolean bindState = false;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (!bindState) {
            bindState = true;
            super.setContentView(layoutResID);
            B = DataBindingUtil.setContentView(this, layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (!bindState) {
            bindState = true;
            super.setContentView(view);
            B = DataBindingUtil.bind(view);
        }
    }
}
