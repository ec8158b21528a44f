/*
 * Fills a RecyclerView with one swatch per int in colors, painting each cell's image view with
 * that color as its background. A tap passes the clicked position to the ColorClickListener, which
 * looks up the color itself. The adapter keeps no selection state.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.MyViewHolder> {

    public Context context;
    public int[] colors;
    public LayoutInflater inflater;
    /**
     * Holds only the row inflated most recently.
     */
    public View view;
    public ColorClickListener listener;

    public FontColorAdapter(Context context, int[] colors, ColorClickListener listener) {
        this.context = context;
        this.colors = colors;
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
        // Each entry is a packed ARGB int that fills the whole cell.
        holder.img_view.setBackgroundColor(colors[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // The position is the one captured at bind time, and the caller maps it back
                    // to colors[position].
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_view = itemView.findViewById(R.id.iv_all_font);
        }
    }

    public interface ColorClickListener {
        void onItemClick(View v, int position);
    }

}
