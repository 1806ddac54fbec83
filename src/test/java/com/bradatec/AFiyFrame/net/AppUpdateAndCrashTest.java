package com.bradatec.AFiyFrame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.crashUtil.CrashCallBack;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;
import com.bradatec.AFiyFrame.utils.other.appUpdata.view.Dialog_AppUpdate;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zenroro.yy.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job F8: update check -> Dialog_AppUpdate -> download with progress -> installer; crash report. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateAndCrashTest {

    @Test
    public void updateCheckShowsDialogAndDownloads() {
        AppEnv.server();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppUpUtil.getInstance(activity).detectionAppVersion();
        AppEnv.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Versi baru ditemukan V1.5.4", text(d, R.id.dialog_base_title));
        assertTrue(text(d, R.id.dialog_upapp_newVerValue).startsWith("1. Perbaikan"));

        bindDownloadService(); org.robolectric.shadows.ShadowLog.stream = System.out; com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true;
        d.findViewById(R.id.dialog_base_btn_confirm).performClick();
        SeekBar bar = d.findViewById(R.id.dialog_upApp_seekBar);
        List<Integer> progress = new ArrayList<>();
        AppEnv.waitFor("download", () -> {
            progress.add(bar.getProgress());
            if (progress.size() % 100 == 0) System.out.println("STATE " + progress.get(progress.size()-1) + " " + text(d, R.id.dialog_upApp_seekBar_tex) + " " + new File(Environment.getExternalStorageDirectory(), "temp.apk").length() + " " + Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            return Shadows.shadowOf(activity).peekNextStartedActivity() != null;
        });
        System.out.println("PROGRESS " + progress + " " + text(d, R.id.dialog_upApp_seekBar_tex));
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "temp.apk");
        assertTrue(apk.length() > 30000);
    }

    /** Robolectric connects bindService only to a binder it is handed: the one of FileDownloader's declared service. */
    private static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        IBinder binder = Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), binder);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void crashReportReachesServer() {
        AppEnv.server();
        String log = "java.lang.IllegalStateException: boom " + System.nanoTime();
        List<BaseHttpResponse> answers = new ArrayList<>();
        // the real callbacks end the process once the report is answered
        new CrashCallBack() {
            @Override
            public void onResponseOk(BaseHttpResponse r) {
                answers.add(r);
            }

            @Override
            public void onResponseError(BaseHttpResponse r) {
                answers.add(null);
            }
        }.SendCrashInfo(log);
        AppEnv.waitFor("report", () -> !answers.isEmpty());
        assertTrue(answers.get(0) != null);
        assertTrue(AppEnv.server().crashLogs().contains(log));
    }
}
