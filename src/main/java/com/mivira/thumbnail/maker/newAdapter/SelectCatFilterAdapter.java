/*
 * Lists poster category names as tappable text. A tap passes that category's string id to the
 * activity given at construction, which does the filtering.
 */
package com.mivira.thumbnail.maker.newAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.main.PosterCatActivity;
import com.mivira.thumbnail.model.PosterData;

import java.util.ArrayList;

/**
 * The category filter's list: a tap filters the posters by that category.
 */
public class SelectCatFilterAdapter extends RecyclerView.Adapter<SelectCatFilterAdapter.MyViewHolder> {

    /**
     * The adapter keeps the caller's list itself rather than a copy, so changes to it show only
     * after a notify call.
     */
    private ArrayList<PosterData> posterDatas;
    private PosterCatActivity activity;

    public SelectCatFilterAdapter(ArrayList<PosterData> posterDatas, PosterCatActivity activity) {
        this.posterDatas = posterDatas;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_filter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // posterData is final so the listener keeps this row's category; a recycled holder gets a
        // new listener on its next bind.
        final PosterData posterData = posterDatas.get(position);
        holder.tvCatName.setText(posterData.getCat_name());
        holder.tvCatName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed on as the String the server sent, with no parsing here.
                activity.filterCatName(posterData.getCat_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return posterDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCatName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCatName = itemView.findViewById(R.id.tv_cat_name);
        }
    }
}
