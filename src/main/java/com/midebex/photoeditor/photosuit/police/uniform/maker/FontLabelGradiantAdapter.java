/*
 * Fills a RecyclerView with two-color gradient swatches, one per GradientColors entry, built in
 * code rather than loaded from files. Every bind makes a new rounded-rectangle GradientDrawable
 * from the entry's start and end colors. Taps report the position to the
 * LabelGradiantClickListener, which looks up the gradient in the same list.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.GradientColors;

import java.util.ArrayList;

public class FontLabelGradiantAdapter extends RecyclerView.Adapter<FontLabelGradiantAdapter.MyViewHolder> {

    public Context context;
    public ArrayList<GradientColors> gradients;
    public LayoutInflater inflater;
    /**
     * Holds only the row inflated most recently.
     */
    public View view;
    public LabelGradiantClickListener listener;


    public FontLabelGradiantAdapter(Context context, ArrayList<GradientColors> gradients, LabelGradiantClickListener listener) {
        this.context = context;
        this.gradients = gradients;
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
        // A new drawable for each bind keeps recycled rows from sharing or carrying over another
        // entry's colors.
        GradientDrawable gradientDrawable  =new GradientDrawable();
        // The default orientation is top to bottom, so startColor is drawn at the top of the
        // swatch and endColor at the bottom.
        gradientDrawable.setColors(new int[] {gradients.get(position).startColor,gradients.get(position).endColor});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // RECTANGLE is needed for the corner radius below to apply.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is 10 pixels and is not scaled by screen density.
        gradientDrawable.setCornerRadius(10.0f);
        holder.img_view.setImageDrawable(gradientDrawable);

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
        // The size is read at each call, so the caller must notify the adapter after changing the
        // list.
        return gradients.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_view = itemView.findViewById(R.id.iv_all_font);
        }
    }

    public interface LabelGradiantClickListener {
        void onItemClick(View v, int position);
    }

}
