/*
 * Shows preview images read from the app's assets under font_view, one for each name in
 * listImages, and reports taps to a listener along with the tapped view and its position. Each
 * bind opens the asset, builds a Drawable from it and closes the stream.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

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
import java.util.ArrayList;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.MyViewHolder> {
    public ArrayList<String> listImages;
    public Context context;
    public LayoutInflater inflater;
    public OnItemClickListener listener;
    public View view;

    /**
     * Keeps the caller's list as it is; getItemCount reads its current size.
     */
    public TextItemAdapter(Context context, ArrayList<String> listImages, OnItemClickListener listener) {
        this.context = context;
        this.listImages = listImages;
        this.listener = listener;
        // The inflater is fetched once here and reused for every row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_view;

        public MyViewHolder(View view) {
            super(view);
            this.img_view = view.findViewById(R.id.img_view);
        }
    }

    @Override
    public int getItemCount() {
        return this.listImages.size();
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        InputStream inputStream=null;

        try {
            // Names are paths under the font_view asset folder. An open failure is only logged and
            // leaves inputStream null for the decode below.
            inputStream = this.context.getAssets().open("font_view/"+this.listImages.get(position));

        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(inputStream, null);
        // Closes the stream right after decoding, and only if it opened.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        myViewHolder.img_view.setImageDrawable(drawable);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextItemAdapter.this.listener != null) {
                    // Reports the position from bind time, together with the tapped row view.
                    TextItemAdapter.this.listener.onItemClick(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The field keeps only the row view inflated most recently.
        this.view = this.inflater.inflate(R.layout.adapter_font, viewGroup, false);
        return new MyViewHolder(this.view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
