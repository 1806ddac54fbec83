/*
 * Stand-in for the image list screen of the yuyh ImageSelector library (not served by any
 * reachable registry). It hands on to the system picker (ACTION_GET_CONTENT, several images when
 * the config allows), copies the picked images into the cache directory and returns their paths,
 * at most config.maxNum, as the ArrayList<String> extra "result". Needs a manifest entry.
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chooser opens only on first creation, so a recreated screen goes on waiting for the pending
 * result. A Uri whose copy throws IOException is skipped. When no path remains, including whenever
 * maxNum is 0 or less, the screen finishes with RESULT_CANCELED.
 */
public class ISListActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_PICK = 1;
    private ISListConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect && config.maxNum > 1);
        startActivityForResult(Intent.createChooser(pick, config.title), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                if (paths.size() >= config.maxNum) break;
                try {
                    paths.add(copyToCache(uri, paths.size()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (paths.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        finish();
    }

    private String copyToCache(Uri uri, int index) throws IOException {
        File file = new File(getCacheDir(), "imgsel_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }
}
