/*
 * Fills a RecyclerView with preview images read from the app's font_gradiant asset folder, one per
 * name in listImages. Each bind opens, decodes and closes its asset on the main thread, with no
 * caching. Taps report the position to the GradiantClickListener.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

public class FontGradiantAdapter extends RecyclerView.Adapter<FontGradiantAdapter.MyViewHolder> {

    public Context context;
    public String[] listImages;
    public LayoutInflater inflater;
    /**
     * Holds only the row inflated most recently.
     */
    public View view;
    public GradiantClickListener listener;


    public FontGradiantAdapter(Context context, String[] listImages, GradiantClickListener listener) {
        this.context = context;
        this.listImages = listImages;
        this.listener = listener;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = inflater.inflate(R.layout.adapter_newestgallery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        InputStream gradiantstream = null;
        try {
            // The name is appended to the folder path as it stands, so each entry must be the
            // exact asset file name, including its extension.
            gradiantstream = context.getAssets().open("font_gradiant/"+listImages[position]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the asset could not be opened, the stream is null and createFromStream returns null,
        // which leaves the cell blank. The drawable is fully decoded here, before the stream is
        // closed.
        Drawable addTextFontDrawable = Drawable.createFromStream(gradiantstream,null);
        if (gradiantstream != null) {
            try {
                // A failure to close the stream is only logged, because the drawable has already
                // been built.
                gradiantstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The asset is read again every time a row is rebound while scrolling, because nothing is
        // cached.
        holder.img_view.setImageDrawable(addTextFontDrawable);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listImages.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_view = itemView.findViewById(R.id.iv_all_font);
        }
    }

    public interface GradiantClickListener {
        void onItemClick(View v, int position);
    }

}
