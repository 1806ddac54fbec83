/*
 * Overrides the dataBindingPross hook, which BaseFragment.onCreateView calls on the view it built,
 * so that the view's binding is stored in B and the view is returned unchanged.
 */
package com.bradatec.AFiyFrame.base.baseExpand;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

public abstract class BindBaseFragment<B extends ViewDataBinding> extends BaseFragment {
    public B B;

    @Override
    public View dataBindingPross(View view) {
        B = DataBindingUtil.bind(view);
        return view;
    }
}
