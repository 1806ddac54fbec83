/*
 * Receives the pick result together with the PictureSelectorUtils instance that ran the pick.
 */
package com.bradatec.AFiyFrame.utils.picSelect;

import java.io.File;
import java.util.List;

/**
 * Gets the images picked through PictureSelectorUtils; files.get(i) is the file of paths.get(i).
 */
public interface ChooseMoreImgCallBack {
    void onChooseMoreImgResponse(PictureSelectorUtils utils, boolean isSuccess, List<File> files, List<String> paths);
}
