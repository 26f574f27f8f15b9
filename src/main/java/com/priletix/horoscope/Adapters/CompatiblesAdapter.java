/*
 * Adapts parallel lists to rows. Position indexes items, horoscope_images,
 * SharedData.getHoroscopeNames() and the three rating lists alike, so each must hold at least
 * getCount() entries in the same sign order. getView fills a row from those lists and hands each
 * rating to setStars, which maps it to a drawable.
 */
package com.priletix.horoscope.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletix.horoscope.Activity.SharedData;
import com.priletix.horoscope.R;

import java.util.ArrayList;

/**
 * The compatibility list of the reading: one row per sign (aries..pisces, the order of the
 * lists), with its picture, its name and three star ratings: harmony, work, communication.
 */
public class CompatiblesAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Ratings arrive as strings, one per sign, parallel to items.
     */
    ArrayList<String> items, harmonyArray, workArray, communicationArray;
    int[] horoscope_images;

    public CompatiblesAdapter(Activity activity, ArrayList<String> items, int[] horoscope_images, ArrayList<String> harmonyArray, ArrayList<String> workArray, ArrayList<String> communicationArray) {
        this.activity = activity;
        this.items = items;
        this.horoscope_images = horoscope_images;
        this.harmonyArray = harmonyArray;
        this.workArray = workArray;
        this.communicationArray = communicationArray;
    }

    @Override
    public int getCount() {
        // The row count comes from items alone; the other lists are not checked against it.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.compatibles_row, parent, false);
        }
        ((ImageView) row.findViewById(R.id.compatibles_row_image)).setImageResource(horoscope_images[position]);
        ((TextView) row.findViewById(R.id.compatibles_row_name)).setText(SharedData.getHoroscopeNames()[position]);
        setStars((ImageView) row.findViewById(R.id.compatibles_row_harmony), harmonyArray.get(position));
        setStars((ImageView) row.findViewById(R.id.compatibles_row_work), workArray.get(position));
        setStars((ImageView) row.findViewById(R.id.compatibles_row_communication), communicationArray.get(position));
        return row;
    }

    /** A rating "1".."5" shows that many stars; anything else shows none. */
    private void setStars(ImageView stars, String rating) {
        int[] ratingImages = SharedData.getRatingImages();
        // Compares the rating with "1", "2" and so on, up to the number of rating images. For "3"
        // the match is r = 3 and ratingImages[2] is shown, while "0", "3.0" or null find no match.
        for (int r = 1; r <= ratingImages.length; r++) {
            if (String.valueOf(r).equals(rating)) {
                stars.setImageResource(ratingImages[r - 1]);
                return;
            }
        }
        // Clearing matters because rows are recycled: without it, a row with no valid rating would
        // keep the stars of the sign it showed before.
        stars.setImageDrawable(null);
    }
}
