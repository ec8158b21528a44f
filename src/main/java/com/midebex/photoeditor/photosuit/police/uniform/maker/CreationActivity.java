/*
 * Collects the plain files in the app's Downloads folder into a list of paths and shows them in a
 * two-column grid through ImageAdapter. A tap passes the chosen path as the "imagepath" extra to
 * ImageShareActivity through AdManager.launchWithInterstitial. Back raises
 * AdManager.interstitialCount.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the images the editor saved in Downloads/<app name>, two to a row. A tap opens the share
 * screen for that image. A missing or empty folder gives an empty list.
 */
public class CreationActivity extends Activity {
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    /**
     * Absolute paths, in the order listFiles returns them, which the file system decides. The
     * adapter and the click handler both index into this list.
     */
    public ArrayList<String> images = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.interstitialCount++;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.creation_activity);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same folder EditActivity.saveImage writes to.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name));
        // listFiles returns null when the folder does not exist or cannot be read, hence the check
        // below.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, so only files directly in the folder are listed,
                // whatever their type.
                if (file.isFile()) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
        adapter = new ImageAdapter(this, images, new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CreationActivity.this, ImageShareActivity.class);
                // The position is looked up at tap time and indexes the same list the adapter
                // shows.
                intent.putExtra("imagepath", images.get(position));
                AdManager.launchWithInterstitial(CreationActivity.this, intent);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }
}
