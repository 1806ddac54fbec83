/*
 * Runs the update path end to end. An update check against AppEnv's server shows an update dialog;
 * its confirm button starts a FileDownloader download whose progress moves the dialog's seek bar,
 * and the finished APK is handed to the installer. FileDownloader's service is bound in-process by
 * bindDownloadService, and FileProvider's static root cache is cleared before and after so the
 * current application's folders are used. Two smaller tests check DownloadNotifier's progress
 * notification and that CrashCallBack's report reaches the server's crash log.
 */
package com.bradatec.AFiyFrame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.notification.DownloadNotifier;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.crashUtil.CrashCallBack;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zenroro.yy.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Update check -> Dialog_AppUpdate -> download with progress -> installer; download notification; crash report. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateAndCrashTest {

    @Test
    public void updateCheckShowsDialogAndDownloads() throws Exception {
        // Started first so the version check and the download both get answers.
        AppEnv.server();
        // Cleared before the activity exists, so roots cached by an earlier test do not point at
        // old folders.
        forgetFileProviderRoots();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppUpUtil.getInstance(activity).detectionAppVersion();
        // The check answers asynchronously; the test waits until some dialog is shown.
        AppEnv.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Title and release notes come from the server's version answer.
        assertEquals("Versi baru ditemukan V1.5.4", text(d, R.id.dialog_base_title));
        assertTrue(text(d, R.id.dialog_upapp_newVerValue).startsWith("1. Perbaikan"));

        // Bound before the click, so the download the click starts runs against the in-process
        // service.
        bindDownloadService();
        SeekBar bar = d.findViewById(R.id.dialog_upApp_seekBar);
        List<Integer> progress = new ArrayList<>();
        try {
            d.findViewById(R.id.dialog_base_btn_confirm).performClick();
            // the downloader batches its callbacks with delayed messages: let the main looper's clock run
            AppEnv.waitFor("download", () -> {
                // Each poll advances the main looper's clock by 20 ms so delayed progress messages
                // are delivered.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // The bar is sampled on every poll to catch a value between start and end.
                progress.add(bar.getProgress());
                // peek leaves the start in place for getNextStartedActivity after the loop; a
                // started activity marks the end of the download.
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
        } finally {
            FileDownloader.getImpl().unBindService(); // the downloader is JVM-wide: leave it unbound for other tests
            // Cleared again so the next test's FileProvider does not reuse this test's roots.
            forgetFileProviderRoots();
        }
        // At least one sample in 1..100 shows the bar moved; the sample list goes into the failure
        // message.
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p > 0 && p <= 100));
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The installer is opened with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(activity.getExternalCacheDir(), "temp.apk");
        // The file was actually written to the external cache, not left empty.
        assertTrue(apk.length() > 30000);
    }

    /**
     * Robolectric connects bindService only to a binder it is handed: the one of FileDownloader's declared service. Its
     * process is this one here, so the service's messages go straight to the app's side (the service took them over).
     */
    private static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        // Creates the service and takes the binder its onBind returns, which bindService will then
        // be connected to.
        IBinder binder = Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Any bindService to that component now receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), binder);
        // 4096 blocks, all free and available, so the download has room.
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 4096, 4096, 4096); // free space to download into
    }

    /** FileProvider keeps the roots it found in a static cache, but each test here has new folders. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache by reflection; the cast below assumes it is a
        // Map.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static String text(Dialog d, int id) {
        // Assumes the view with that id is a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadNotifierShowsProgress() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // configure returns the notifier itself, so creation and setup chain.
        DownloadNotifier notifier = new DownloadNotifier().configure(app, true);
        notifier.setTitle("Versi baru");
        // setProgress updates the notification at once, and the shadow holds it under
        // NOTIFICATION_ID.
        notifier.setProgress(40);
        Notification shown = shadowOf(nm).getNotification(DownloadNotifier.NOTIFICATION_ID);
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("Versi baru", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        notifier.finish();
        // finish cancels it, leaving no notification.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void crashReportReachesServer() {
        AppEnv.server();
        // nanoTime makes the text unique, so the final contains check can only match this test's
        // report.
        String log = "java.lang.IllegalStateException: boom " + System.nanoTime();
        List<BaseHttpResponse> answers = new ArrayList<>();
        // the real callbacks end the process once the report is answered
        new CrashCallBack() {
            @Override
            public void onResponseOk(BaseHttpResponse r) {
                // Records the answer instead of ending the process.
                answers.add(r);
            }

            @Override
            public void onResponseError(BaseHttpResponse r) {
                // An error is recorded as null, so the wait still ends and the non-null check then
                // fails.
                answers.add(null);
            }
        }.SendCrashInfo(log);
        AppEnv.waitFor("report", () -> !answers.isEmpty());
        assertTrue(answers.get(0) != null);
        // The server kept the sent log text.
        assertTrue(AppEnv.server().crashLogs().contains(log));
    }
}
