/*
 * Callback through which a framework activity passes its onActivityResult arguments to registered
 * listeners.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.content.Intent;

/**
 * Receives the activity results of a framework activity (addOnActivityResult).
 */
public interface onActivityResult {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
