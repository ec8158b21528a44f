/*
 * Shows sticker thumbnails in a RecyclerView from a list of path suffixes, loading each from
 * AdManager.stickerBaseUrl with Glide. A tap caches the sticker under the app's files directory in
 * Sticker, downloading it with the download library when absent or unreadable. Both the download
 * and the cached path decode the file, scale it to a square of 400 dp and add it to the static
 * EditActivity.stickerView.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DrawableItem;
import app.ads.AdManager;

import download.DownloadCompletedListener;
import download.DownloadConfig;
import download.DownloadError;
import download.DownloadErrorListener;
import download.DownloadManager;
import download.DownloadPauseListener;
import download.DownloadProgress;
import download.DownloadProgressListener;
import download.DownloadStartListener;

import java.io.File;
import java.util.ArrayList;

public class StickerSAdapter extends RecyclerView.Adapter<StickerSAdapter.MyViewHolder> {

    /**
     * Decoded lazily on the first sticker add and then reused for the adapter's lifetime.
     */
    private Bitmap stickerremoveBitmap, stickerscaleBitmap;
    public Activity context;
    public ArrayList<String> list =new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Holds the row most recently inflated in onCreateViewHolder; MyViewHolder looks up its image
     * in it, so the holder must be built right after that inflate.
     */
    public View view;

    public StickerSAdapter(Activity context, ArrayList<String> list)
    {
        this.context = context;
        this.list=list;
        this.inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Re-initialises and reconfigures the download manager on every call, then downloads into
     * directory/filename. Completion decodes the file and adds it to the sticker view; onError
     * shows a toast.
     */
    private void DownSticker(String url, String filename, String directory) {

        DownloadManager.init(context);
        DownloadConfig config = DownloadConfig.builder()
                .setEnabled(true)
                .build();
        DownloadManager.configure(context, config);


        DownloadManager.download(url, directory, filename )
                .build()
                .setOnStartListener(new DownloadStartListener() {
                    @Override
                    public void onStart() {

                    }
                })
                .setOnPauseListener(new DownloadPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnErrorListener(new DownloadErrorListener() {
                })
                .setOnProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(DownloadProgress progress) {
                        // Multiplying by 100L keeps the product in long arithmetic; for example,
                        // 512 of 2048 bytes gives 25.
                        long percent = progress.downloaded * 100L / progress.total;

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        // download progress.
                    }
                })
                .start(new DownloadCompletedListener() {
                    @Override
                    public void onDownloadComplete() {

                        // An unreadable file, such as an error page, is dropped and not added.
                        Bitmap myBitmap = BitmapFactory.decodeFile(directory + "/" + filename);
                        if (myBitmap == null) {
                            // Deleting the bad file makes the next tap fail check.exists() and
                            // download again instead of decoding the same file.
                            new File(directory, filename).delete();
                            Toast.makeText(context, "Could not load the sticker", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(stickerremoveBitmap==null){
                            stickerremoveBitmap =  BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_remove);
                        }

                        if(stickerscaleBitmap==null){
                            stickerscaleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_scale);
                        }

                        // Scaled to size by size whatever the source shape, so non-square stickers
                        // are stretched; filter false skips bilinear smoothing.
                        int size = AdManager.dpToPixels(400.0f, context);
                        Bitmap bitmapScale = Bitmap.createScaledBitmap(myBitmap,size,size,false);
                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmapScale);
                        // Relies on the static EditActivity.stickerView being set while this
                        // adapter is in use.
                        EditActivity.stickerView.addSticker(new DrawableItem(bitmapDrawable));
                    }

                    @Override
                    public void onError(DownloadError error) {
                        // A failed download adds nothing, and no file is expected on disk, so the
                        // next tap retries.
                        Toast.makeText(context, "Could not load the sticker", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // Each list entry is a path suffix appended to AdManager.stickerBaseUrl. The same string is
        // rebuilt on click.
        String url = AdManager.stickerBaseUrl + list.get(position);
        // Glide fetches and caches the thumbnail itself; this is separate from the sticker file
        // saved on tap.
        com.bumptech.glide.Glide.with(context).load(url).into(holder.img_stick);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Url = AdManager.stickerBaseUrl + list.get(position);
                String filename = list.get(position);
                // Keeps only the text after the last slash, for example "police/01.png" gives
                // "01.png", so entries that end in the same name share one cached file.
                String sticker_name = filename.substring(filename.lastIndexOf('/') + 1);

                // App-private files directory, so no storage permission is needed to write here.
                String stickerDirPath = context.getFilesDir() + "/Sticker";

                File stickerDir = new File(stickerDirPath);
                if (!stickerDir.exists()) {
                    stickerDir.mkdirs();
                }


                File check = new File(stickerDir +"/"+ sticker_name);
                // Downloads only on the first tap. Later taps decode the cached file with no
                // network, unless it is unreadable.
                if(!check.exists()){
                    DownSticker(Url, sticker_name, String.valueOf(stickerDir) );
                }
                else {


                    // Decoding the cached file may still fail, for example on a partial download,
                    // in which case it is fetched again and this tap adds nothing itself.
                    Bitmap myBitmap = BitmapFactory.decodeFile(stickerDir + "/" + sticker_name);
                    if (myBitmap == null) {
                        DownSticker(Url, sticker_name, String.valueOf(stickerDir));
                        return;
                    }

                    Log.e("onClickffff: ", "aa  "+ myBitmap.getWidth() );
                    Log.e("onClickffff: ", "bb  "+ myBitmap.getHeight() );


                    if(stickerremoveBitmap==null){
                        stickerremoveBitmap =  BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_remove);
                    }

                    if(stickerscaleBitmap==null){
                        stickerscaleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_scale);
                    }

                    // Same scaling as the download path, so cached and fresh stickers come out the
                    // same size.
                    int size = AdManager.dpToPixels(400.0f, context);
                    Bitmap bitmapScale = Bitmap.createScaledBitmap(myBitmap,size,size,false);
                    final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmapScale);
                    EditActivity.stickerView.addSticker(new DrawableItem(bitmapDrawable));
                }

            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored in the shared field so the holder constructor below can find the image view.
        view =inflater.inflate(R.layout.row_sticker, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_stick;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_stick=view.findViewById(R.id.img_stick);
        }
    }

}
