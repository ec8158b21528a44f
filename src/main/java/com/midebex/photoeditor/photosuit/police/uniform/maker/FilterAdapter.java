/*
 * Binds parallel arrays of icon resources and names to rows of demo_filter_item. The icons array
 * sets the row count, so names needs at least as many entries. Each row's click goes to the single
 * OnFilterClickListener given at construction.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The filter strip: one icon and name per filter. A tap reports the filter's index, the row and
 * the row's place on screen.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    public Context context;
    public int[] icons;
    public String[] names;
    public OnFilterClickListener listener;

    public FilterAdapter(Context context, int[] icons, String[] names, OnFilterClickListener listener) {
        this.context = context;
        this.icons = icons;
        this.names = names;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.demo_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.image.setImageResource(icons[position]);
        holder.name.setText(names[position]);
        // The click listener is set again on every bind, replacing the one left from the row's
        // earlier item.
        holder.itemView.setOnClickListener(v -> {
            // location receives the row's top-left corner in screen pixels, x first, then y.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            if (listener != null) {
                // getAdapterPosition reads the row's current place rather than the one it was
                // bound at. It returns RecyclerView.NO_POSITION (-1) while the row has no place,
                // such as during a pending change.
                listener.onFilterClick(holder.getAdapterPosition(), v, location);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.filter_img);
            name = itemView.findViewById(R.id.filter_txt);
        }
    }

    /**
     * index is the filter's position in the arrays, row is the tapped view, and location is its
     * top-left corner on screen.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int index, View row, int[] location);
    }
}
