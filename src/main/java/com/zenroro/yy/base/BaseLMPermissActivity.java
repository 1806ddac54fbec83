/*
 * Base activity on Activity_PermissA that routes clicks from its PerfectClickListener into the
 * overridable NoDoubleClick. The activity registers with the ActivityManager singleton when
 * created and unregisters when destroyed. It then clears backgrounds and ImageView drawables
 * through the whole content view tree. The default loading dialog variant supplies a standard text
 * and does nothing once finishing has begun.
 */
package com.zenroro.yy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenroro.yy.R;
import com.zenroro.yy.utils.ActivityManager;
import com.zenroro.yy.utils.PerfectClickListener;
import com.bradatec.AFiyFrame.base.activity.Activity_PermissA;

public abstract class BaseLMPermissActivity extends Activity_PermissA {

    /**
     * Subclasses pass this listener to their views and handle the clicks it lets through in
     * NoDoubleClick.
     */
    public PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            NoDoubleClick(v);
        }
    };

    public void NoDoubleClick(View v){

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);

        // The cast to ViewGroup requires a container as the content view root.
        traverse((ViewGroup) getContentView());
    }

    /**
     * Walks the tree recursively: nested ViewGroups lose their background and are visited, while
     * leaves lose their background and, if they are ImageViews, their drawable.
     */
    private void traverse(ViewGroup viewGroup) {

        int count = viewGroup.getChildCount();
        for (int i=0 ;i < count;i++){

            View childAt = viewGroup.getChildAt(i);

            if (childAt instanceof ViewGroup){
                childAt.setBackground(null);
                traverse((ViewGroup) childAt);
            }else {
                if (childAt!=null){

                    childAt.setBackground(null);

                }
                if (childAt instanceof ImageView){
                    ((ImageView)childAt).setImageDrawable(null);

                }else  if (childAt instanceof EditText){

                }
            }
        }
    }

    @Override
    public void DataInit() {
        super.DataInit();
    }

    @Override
    public void showAndDismissLoadDialog(boolean show) {
        // Guarding with isFinishing() keeps dialog calls from reaching an activity that is
        // shutting down.
        if (!isFinishing()){
            showAndDismissLoadDialog(show,getResources().getString(R.string.str_DataLoading1));
        }
    }
}
