/*
 * Lets the user pick any video through the system content picker and reports it as an
 * Entity_DiskVideo. getVideoList starts the picker under ChooseVideoCode. onActivityResult turns
 * the returned Uri into a file path and fills the entity from MediaStore via getDiskVideoInfo.
 * When that query yields nothing, it builds a title and a MediaPlayer duration of its own. Both
 * paths measure missing durations through getDuration, so a length that can't be measured ends up
 * as -1.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.lang.ref.WeakReference;

public class SelectVideoUtil implements onActivityResult {

    public WeakReference<Activity> weakReference;

    public static final int ChooseVideoCode = 10310;
    public OnSelectVideoListener onSelectVideoListener;

    public void setOnSelectVideoListener(OnSelectVideoListener onSelectVideoListener) {
        this.onSelectVideoListener = onSelectVideoListener;
    }

    public SelectVideoUtil(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // Same precondition as SelectRecordUtil: the activity must be a BaseFragmentActivity, or
        // the cast throws.
        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) activity;// 选取录像回调
        baseFragmentActivity.addOnActivityResult(this);
    }

    public void getVideoList() {
        // 调用系统选取视频
        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
        // Unlike the recording picker, no component is named, so the system chooses which app
        // serves the request.
        intent1.setType("video/*");
        weakReference.get().startActivityForResult(intent1, ChooseVideoCode);
    }

    /**
     * Returns milliseconds measured by MediaPlayer, or -1 when uri is null or cannot be prepared. The player is released
     * after reading.
     */
    public static long getDuration(Context context, Uri uri) {
        long duration = -1;
        if (uri != null) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
            if (mediaPlayer == null) {
                return duration;
            }
            MLog.d("aaaaa", "时长====" + mediaPlayer.getDuration());
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
        }
        return duration;
    }

    /**
     * 调用系统自带录像得到录像信息*/
    public static Entity_DiskVideo getDiskVideoInfo(Context context, Uri uri) {
        Entity_DiskVideo entity_diskRecord = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media
                .DURATION, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,}, null, null, null);
        // An empty cursor yields null, and onActivityResult then builds the entity itself.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String title = cursor.getString(0);
            long duration = cursor.getLong(1);
            // Index 2 is the DATA column, a file path, and it is stored in Entity_DiskVideo's uri
            // field through the constructor.
            String album = cursor.getString(2);
            String display_name = cursor.getString(3);
            entity_diskRecord = new Entity_DiskVideo(title, album, display_name, duration);

            // getDuration returns -1 when the Uri can't be prepared, so mTime can end as -1
            // instead of the MediaStore value.
            if (duration <= 0) {
                entity_diskRecord.setmTime(getDuration(context, uri));
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return entity_diskRecord;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseVideoCode) {
            Uri uri = data.getData();
            MLog.d("aaaaa", "uri==" + uri);
            String videoPath = FileUtil.getPath(weakReference.get(), uri);
            MLog.d("aaaaa", "videoPath==" + videoPath);

            Entity_DiskVideo entity_diskRecord = getDiskVideoInfo(weakReference.get(), uri);
            if (entity_diskRecord == null) {
                entity_diskRecord = new Entity_DiskVideo();
                // Title fallback as in SelectRecordUtil: "/storage/DCIM/v1.mp4" yields "v1.mp4",
                // and a path made only of slashes gets the default title.
                String[] ppp = videoPath.split("/");
                if (ppp.length > 0) {
                    String rrr = ppp[ppp.length - 1];
                    entity_diskRecord.setTitle(rrr);
                } else {
                    entity_diskRecord.setTitle("视频");
                }
                entity_diskRecord.setmTime(getDuration(weakReference.get(), uri));
            }
            entity_diskRecord.setPath(videoPath);

            MLog.d("aaaaa", "视频==" + entity_diskRecord.toString());

            if (onSelectVideoListener != null) onSelectVideoListener.onSelectVideo(this, videoPath, entity_diskRecord);
        }
    }
}
