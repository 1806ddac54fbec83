/*
 * Lets the user pick an AMR recording from the system sound-recorder app and reports it as an
 * Entity_DiskRecord. The constructor registers for activity results with the host, and
 * getRecordList starts the recorder for a result under ChooseRecordCode. onActivityResult then
 * resolves the returned Uri to a path and reads MediaStore metadata through getDiskRecordInfo. It
 * passes the path, the entity and the Uri to the listener.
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
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.lang.ref.WeakReference;

public class SelectRecordUtil implements onActivityResult {

    public WeakReference<Activity> weakReference;

    public static final int ChooseRecordCode = 10300;
    public OnSelectRecordListener onSelectRecordListener;

    public void setOnSelectRecordListener(OnSelectRecordListener onSelectRecordListener) {
        this.onSelectRecordListener = onSelectRecordListener;
    }

    public SelectRecordUtil(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // The activity must be a BaseFragmentActivity; any other Activity makes this cast throw
        // ClassCastException.
        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) activity;// 选取录音回调
        baseFragmentActivity.addOnActivityResult(this);
    }

    public void getRecordList() {
        // 打开系统录音机选取amr录音
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("audio/amr");
        // Names the com.android.soundrecorder component explicitly; on a device without it,
        // startActivityForResult throws ActivityNotFoundException.
        i.setClassName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
        weakReference.get().startActivityForResult(i, ChooseRecordCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseRecordCode) {
            Uri uri = data.getData();
            String path = FileUtil.getPath(weakReference.get(), uri);

            Entity_DiskRecord entity_diskRecord = getDiskRecordInfo(weakReference.get(), uri);
            // Without MediaStore metadata the title becomes the last path segment, e.g.
            // "/sdcard/rec/a1.amr" gives "a1.amr"; only a path made solely of slashes, such as
            // "/", splits to an empty array and gets the default title.
            if (entity_diskRecord == null) {
                entity_diskRecord = new Entity_DiskRecord();
                String[] ppp = path.split("/");
                if (ppp.length > 0) {
                    String rrr = ppp[ppp.length - 1];
                    entity_diskRecord.setTitle(rrr);
                } else {
                    entity_diskRecord.setTitle("录音");
                }
            }
            entity_diskRecord.setPath(path);

            if (onSelectRecordListener != null) onSelectRecordListener.onSelectRecord(this, path, entity_diskRecord, uri);
        }
    }

    /**
     * 调用系统自带录音得到录音信息*/
    public static Entity_DiskRecord getDiskRecordInfo(Context context, Uri uri) {
        Entity_DiskRecord entity_diskRecord = null;
        // Columns are read back by index 0 to 3, so this projection must stay in the order title,
        // duration, album, display name.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media
                .DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DISPLAY_NAME,}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String title = cursor.getString(0);
            long duration = cursor.getLong(1);
            String album = cursor.getString(2);
            String display_name = cursor.getString(3);
            entity_diskRecord = new Entity_DiskRecord(title, album, display_name, duration);

            // A MediaStore duration of 0 or less is replaced by the length MediaPlayer reports in
            // milliseconds; if the player can't be created, the MediaStore value stays.
            if (duration <= 0) {
                MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
                if (mediaPlayer != null) entity_diskRecord.setmTime(mediaPlayer.getDuration());
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return entity_diskRecord;
    }
}
