/*
 * Stand-in for com.yuyh.library.imgsel.ISNav of the yuyh ImageSelector library (not served by any
 * reachable registry), with the members the project calls. It opens the stand-in list picker
 * (ui.ISListActivity), whose result carries the picked file paths as the "result" extra.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** The thumbnail loader has nothing to draw: the system picker draws its own thumbnails. */
    public void init(ImageLoader loader) {
    }

    /** source: the Activity that gets the result under requestCode. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        // Only an Activity works in this stub, and any other source fails this cast, unlike the
        // library, which also accepts a Fragment.
        Activity activity = (Activity) source;
        activity.startActivityForResult(new Intent(activity, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config), requestCode);
    }
}
