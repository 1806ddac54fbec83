/*
 * Adds data binding to BaseActivity. The first setContentView call, with either a layout id or a
 * View, sets bindState and stores the binding of type B in field B, and every later call to either
 * overload does nothing. With a layout id, the layout is first set through super, and then
 * DataBindingUtil.setContentView sets it again and returns the binding.
 */
package com.bradatec.AFiyFrame.base.baseExpand;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;

/**
 * Description: 绑定视图Activity（<b>泛型需要继承ViewDataBinding</b>）
 * 泛型就是Activity泛型的实现
 */

public abstract class BindBaseActivity<B extends ViewDataBinding> extends BaseActivity {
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
            B = DataBindingUtil.bind(view);
            super.setContentView(view);
        }
    }
}
