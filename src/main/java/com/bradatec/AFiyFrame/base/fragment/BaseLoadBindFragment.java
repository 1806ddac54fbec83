/*
 * Combines BaseLoadFragment's load tracking with data binding: the dataBindingPross hook that
 * onCreateView calls stores the view's binding in B.
 */
package com.bradatec.AFiyFrame.base.fragment;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Description: DataBindingFragment
 */

public abstract class BaseLoadBindFragment<B extends ViewDataBinding> extends BaseLoadFragment {
    public B B;

    @Override
    public View dataBindingPross(View view) {
        B = DataBindingUtil.bind(view);
        return view;
    }
}
