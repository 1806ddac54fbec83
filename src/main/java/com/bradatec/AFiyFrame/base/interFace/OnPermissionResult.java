/*
 * Callback that receives a framework activity's permission results: the request code, the
 * requested permissions and their matching grant results.
 */
package com.bradatec.AFiyFrame.base.interFace;

/**
 * Receives the permission results of a framework activity (setOnPermissionResult).
 */
public interface OnPermissionResult {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
