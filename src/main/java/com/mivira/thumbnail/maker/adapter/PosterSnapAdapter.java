/*
 * Builds a vertical list of category rows, each holding its own horizontal RecyclerView of
 * posters. Rows come in through addSnap and are bound in the order added. A tap on see-more
 * reports the row's position and title back to the PosterCatActivity.
 */
package com.mivira.thumbnail.maker.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.main.PosterCatActivity;
import com.mivira.thumbnail.model.Snap1;

import java.util.ArrayList;

/**
 * One row per poster category: its name, a see-more control and its posters in a horizontal
 * list. context must be a PosterCatActivity.
 */
public class PosterSnapAdapter extends RecyclerView.Adapter<PosterSnapAdapter.ViewHolder> {

    private ArrayList<Snap1> mSnaps = new ArrayList<>();
    private Context context;

    public PosterSnapAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without notifying the RecyclerView, so rows added after the list is shown appear
     * only once the caller calls a notify method.
     */
    public void addSnap(Snap1 snap) {
        mSnaps.add(snap);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Snap1 snap = mSnaps.get(position);
        holder.snapTextView.setText(snap.getText());
        // The position is read at tap time, while snap is the one bound here; a recycled holder
        // gets a new listener for its new category on its next bind.
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PosterCatActivity) context).itemClickSeeMoreAdapter(holder.getAdapterPosition(), snap.getText());
            }
        });
        // A new layout manager and inner adapter on every bind stop a recycled row from showing
        // the previous category's posters; the category id goes with the posters to the inner
        // adapter.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new SeeMorePosterListAdapter(snap.getCat_id(), snap.getApps(), context));
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView snapTextView, tvSeeMore;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            snapTextView = itemView.findViewById(R.id.snapTextView);
            tvSeeMore = itemView.findViewById(R.id.tv_see_more);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
