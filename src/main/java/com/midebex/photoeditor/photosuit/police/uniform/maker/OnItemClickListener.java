package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.view.View;

/**
 * Told of a tap on a list row, with the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
