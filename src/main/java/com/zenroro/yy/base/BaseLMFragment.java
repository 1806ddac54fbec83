/*
 * Fragment base that provides a PerfectClickListener feeding NoDoubleClick and a default loading
 * dialog text. When its view is destroyed, it removes itself from the fragment manager, then walks
 * the view tree to detach background callbacks and empty the containers.
 */
package com.zenroro.yy.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import com.zenroro.yy.R;
import com.zenroro.yy.utils.PerfectClickListener;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

public  abstract class BaseLMFragment extends BaseFragment{

   public PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            NoDoubleClick(v);
        }
    };

    public void NoDoubleClick(View v){

    }

    @Override
    public void DataInit() {

        super.DataInit();

    }
    @Override
    public void onDestroyView() {

        // The remove is committed with commitAllowingStateLoss so it does not throw when it runs
        // after the host has saved its state.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);

        fragmentTransaction.commitAllowingStateLoss();

        super.onDestroyView();

        unbindDrawables(getView());
    }

    /**
     * Children are handled before removeAllViews empties their parent. AdapterView is skipped
     * because it does not support removeAllViews.
     */
    private void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    @Override
    public void showAndDismissLoadDialog(boolean show) {
        // The isAdded() check keeps getResources() from being called on a fragment that has no
        // host.
        if (isAdded()){
            showAndDismissLoadDialog(show,getResources().getString(R.string.str_DataLoading1));
        }

    }
}
