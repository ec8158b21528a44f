/*
 * Fills a RecyclerView with one row per font file name from the list it is given. Each row shows
 * the name without its extension, drawn in the typeface loaded from "fonts/" plus that name in the
 * app's assets. The adapter keeps the list and the listener exactly as passed in. A tap on a row
 * hands the listener the clicked view and the holder's position at the moment of the click.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The font list: each file name of assets/fonts written in its own typeface. A tap reports the
 * position.
 */
public class dataListAdapter extends RecyclerView.Adapter<dataListAdapter.MyViewHolder> {

    public Context context;
    public ArrayList<String> list;
    public OnItemClickListener listener;

    public dataListAdapter(Context context, ArrayList<String> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String name = list.get(position);
        // The extension is cut only when the last dot sits after the first character: "Roboto.ttf"
        // shows as "Roboto", while "Bold" (index -1) and ".ttf" (index 0) are shown whole.
        holder.text.setText(name.substring(0, name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length()));
        // The full name, extension included, must match a file under assets/fonts. A new Typeface
        // is loaded on every bind, including rebinds of recycled rows.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + name));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after items shift. It can be RecyclerView.NO_POSITION if the
                // holder is no longer bound to an item.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The row layout item_text_view must contain a TextView with id textViewFont, or text
            // stays null and binding fails.
            text = itemView.findViewById(R.id.textViewFont);
        }
    }
}
