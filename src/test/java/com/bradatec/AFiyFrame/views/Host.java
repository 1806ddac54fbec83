/*
 * Gives the view tests a fully set-up AppCompatActivity to host views, and a minimal recycler
 * adapter that shows each String item in a bare TextView.
 */
package com.bradatec.AFiyFrame.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Test support: a plain host screen, and a one-TextView-per-row recycler adapter. */
final class Host {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Host() {
    }

    /**
     * Each call builds and runs a new activity through its lifecycle, so tests never share a
     * screen.
     */
    static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Starts with an empty list, which tests fill through the base adapter.
     */
    static class TextAdapter extends BaseRecycleAdapter<String> {
        TextAdapter(Context context) {
            super(context, new ArrayList<>());
        }

        @Override
        public View getItemView(int viewType, ViewGroup parent, LayoutInflater inflater) {
            // Each row is a fresh TextView with no layout inflation, so no resource is involved.
            return new TextView(parent.getContext());
        }

        /**
         * Binds by writing the item string straight into the row's TextView.
         */
        @Override
        public void ViewByDataUp(int position, int type, String item, RViewHold hold) {
            ((TextView) hold.getItemView()).setText(item);
        }
    }
}
