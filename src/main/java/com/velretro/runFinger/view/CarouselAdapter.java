/*
 * Supplies three views built from two arrays read by the same position, so IMAGES and LABELS must
 * keep the same length and order. getView builds a FrameLayout with one centred TextView only when
 * no view is passed in for reuse, then sets that TextView's background and text for the position.
 * getItem gives the label text, and the id is the position itself.
 */
package com.velretro.runFinger.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velretro.runFinger.R;

/**
 * The home carousel's entries, in the order CarouselLayout's tap opens them: the race, the
 * scores and the instructions. Each entry is its image with its label on it, centred in a clear
 * frame, since CarouselLayout lays every child out over its whole area.
 */
public class CarouselAdapter extends BaseAdapter {
    /**
     * getCount reads only this array, so an image without a label would throw on LABELS[position],
     * and a label without an image would never be shown.
     */
    private static final int[] IMAGES = {R.drawable.np, R.drawable.sc, R.drawable.ins};
    private static final int[] LABELS = {R.string.start, R.string.score, R.string.instructions};

    private Context context;

    public CarouselAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return IMAGES.length;
    }

    public Object getItem(int position) {
        return context.getString(LABELS[position]);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout frame = (FrameLayout) convertView;
        if (frame == null) {
            frame = new FrameLayout(context);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(24);
            tv.setTypeface(null, Typeface.BOLD);
            frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // A reused convertView must be one this method built, since it is cast to FrameLayout and
        // its first child to TextView.
        TextView tv = (TextView) frame.getChildAt(0);
        tv.setBackgroundResource(IMAGES[position]);
        tv.setText(LABELS[position]);
        return frame;
    }
}
