/*
 * Shows background categories as rows, using the same adapter_snap layout and ViewHolder that
 * PosterSnapAdapter uses. Each row holds a horizontal SubCategorySeeMoreAdapter of its images. The
 * flag chooses which activity receives see-more taps and is also passed on to each inner adapter.
 */
package com.mivira.thumbnail.maker.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.newClass.SelectBGActivity;
import com.mivira.thumbnail.maker.newClass.SelectOtherBGActivity;
import com.mivira.thumbnail.model.Snap;

import java.util.ArrayList;

/**
 * One row per background category, like PosterSnapAdapter's. A flagForActivity of 1 means
 * context is a SelectBGActivity, any other value a SelectOtherBGActivity.
 */
public class SnapAdapter extends RecyclerView.Adapter<PosterSnapAdapter.ViewHolder> {

    private ArrayList<Snap> mSnaps = new ArrayList<>();
    private Context context;
    /**
     * The flag is compared only with 1, so 0, 2 or any other value all mean SelectOtherBGActivity.
     */
    int flagForActivity;

    public SnapAdapter(Context context, int flagForActivity) {
        this.context = context;
        this.flagForActivity = flagForActivity;
    }

    /**
     * Like PosterSnapAdapter.addSnap, this adds a row without notifying the view.
     */
    public void addSnap(Snap snap) {
        mSnaps.add(snap);
    }

    @Override
    public PosterSnapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent, false);
        return new PosterSnapAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PosterSnapAdapter.ViewHolder holder, int position) {
        final Snap snap = mSnaps.get(position);
        holder.snapTextView.setText(snap.getText());
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, and the matching cast throws if the context is the
                // other activity.
                if (flagForActivity == 1) {
                    ((SelectBGActivity) context).itemClickSeeMoreAdapter(holder.getAdapterPosition(), snap.getText());
                } else {
                    ((SelectOtherBGActivity) context).itemClickSeeMoreAdapter(holder.getAdapterPosition(), snap.getText());
                }
            }
        });
        // A fresh layout manager and inner adapter on each bind mean a recycled row shows only
        // this category's images.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new SubCategorySeeMoreAdapter(snap.getApps(), context, flagForActivity));
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }
}
