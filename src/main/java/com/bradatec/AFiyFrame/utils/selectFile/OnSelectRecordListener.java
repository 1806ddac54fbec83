/*
 * Callback through which SelectRecordUtil hands back one chosen recording, given at once as a
 * path, a record entity and a Uri.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.net.Uri;

/**
 * Result of SelectRecordUtil: the picked recording.
 */
public interface OnSelectRecordListener {
    void onSelectRecord(SelectRecordUtil util, String path, Entity_DiskRecord record, Uri uri);
}
