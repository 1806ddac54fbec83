/*
 * Stand-in for the project's com.yalantis.ucrop.UCropUtil, a helper that sat beside the uCrop
 * library, which no registry this build can reach serves. It reads where a crop screen put its
 * result: the Intent's data Uri.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UCropUtil {

    /** The cropped image's Uri, or null when the result carries none. */
    public static Uri handleCropResult(Context context, Intent data) {
        return data.getData();
    }
}
