/*
 * Fills a RecyclerView with one plain swatch per colour string and sends a tap to one of two
 * activities. The colour is parsed at bind time and kept by the click listener. The position is
 * read only when the tap happens. The adapter holds no state beyond the strings, the context and
 * the flag.
 */
package com.mivira.thumbnail.maker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.newClass.SelectBGActivity;
import com.mivira.thumbnail.maker.newClass.SelectOtherBGActivity;

/**
 * Swatches of the colour dialog. A tap hands the colour and its position to the activity that
 * flagForActivity names (1: SelectBGActivity, any other: SelectOtherBGActivity) and closes the
 * dialog.
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.MyViewHolder> {

    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB";
     * any other form throws IllegalArgumentException when its swatch is bound.
     */
    private String[] colors;
    private Context context;
    int flagForActivity;

    public ColorListAdapter(String[] colors, Context context, int flagForActivity) {
        this.colors = colors;
        this.context = context;
        this.flagForActivity = flagForActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final int color = Color.parseColor(colors[position]);
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's place at tap time rather than the place it
                // had when bound, so a swatch that has moved since binding still reports where it
                // now stands.
                int position = holder.getAdapterPosition();
                if (flagForActivity == 1) {
                    // The cast throws ClassCastException unless context really is the activity
                    // that the flag names.
                    SelectBGActivity selectBGActivity = (SelectBGActivity) context;
                    selectBGActivity.updateColor(color, position);
                    selectBGActivity.closeColorDialog();
                } else {
                    SelectOtherBGActivity selectOtherBGActivity = (SelectOtherBGActivity) context;
                    selectOtherBGActivity.updateColor(color, position);
                    selectOtherBGActivity.closeColorDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
