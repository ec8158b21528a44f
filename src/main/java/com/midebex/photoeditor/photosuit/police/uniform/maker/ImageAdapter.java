/*
 * Shows a list of image file paths as rows, each with a Glide thumbnail and the file name, and
 * passes row taps to the listener by position. UpdateImageAdapter swaps in a new list and redraws
 * every row. Two static helpers format epoch times and byte counts as text.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public Activity ctx;
    /**
     * Holds the caller's list itself, not a copy; the empty list here is always replaced by the
     * constructor.
     */
    private ArrayList<String> paths = new ArrayList<>();
    public OnItemClickListener clickListener;

    public ImageAdapter(Activity ctx, ArrayList<String> paths,OnItemClickListener clickListener) {
        this.ctx = ctx;
        this.paths = paths;
        this.clickListener = clickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.name);
        }

    }
    /**
     * Formats milliseconds since the epoch with the given SimpleDateFormat pattern, using English
     * month and day names and the default time zone.
     */
    public static String convertLongToTime(long time,String dateFormat) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * One megabyte is taken as 1,000,000 bytes, and the result switches to gigabytes above 1024 of
     * those. For example, 1,500,000 gives "1.5 MB", and 2,048,000,000 gives 2048, then 2048 / 1024
     * = "2 GB". At most two decimals are kept.
     */
    public static String convertSize(long size) {
        double megabytes = size / 1E06F;
        if (megabytes > 1024) {
            DecimalFormat decimalFormat = new DecimalFormat("##.## GB");
            return decimalFormat.format(megabytes / 1024);
        }
        DecimalFormat decimalFormat = new DecimalFormat("##.## MB");
        return decimalFormat.format(megabytes);
    }
    /**
     * Later changes the caller makes to this same list show up only after another notify call.
     */
    public void UpdateImageAdapter(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return paths.size();
    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ViewHolder myViewHolder = (ViewHolder) holder;
        String path = paths.get(position);
        Log.e("ghghgh: ","aa"+path);

        Glide.with(ctx).load(path).into(myViewHolder.img);
        // Keeps the text after the last slash, so "/a/b/pic.jpg" gives "pic.jpg". With no slash,
        // the index is -1 + 1 = 0, and the whole path is used.
        String filename = path.substring(path.lastIndexOf("/") + 1);

        myViewHolder.name.setText(""+filename);


        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {

                    // Reports the position captured when the row was bound.
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(ctx).inflate(R.layout.new_row_layout, parent, false);
        return new ViewHolder(view);
    }
}
