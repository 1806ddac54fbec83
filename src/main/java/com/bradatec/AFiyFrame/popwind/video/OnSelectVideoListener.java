/*
 * Callback that receives the popup together with the chosen video as a file path, an
 * Entity_DiskVideo and a Uri.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.net.Uri;

import com.bradatec.AFiyFrame.utils.selectFile.Entity_DiskVideo;

/**
 * Result of PopForChooseVideo: the recorded or picked video.
 */
public interface OnSelectVideoListener {
    void onSelectVideo(PopForChooseVideo pop, String path, Entity_DiskVideo video, Uri uri);
}
