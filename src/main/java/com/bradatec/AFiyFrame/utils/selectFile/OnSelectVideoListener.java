/*
 * Callback through which SelectVideoUtil hands back one chosen video as a path and an entity.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

/**
 * Result of SelectVideoUtil: the picked video.
 */
public interface OnSelectVideoListener {
    void onSelectVideo(SelectVideoUtil util, String path, Entity_DiskVideo video);
}
