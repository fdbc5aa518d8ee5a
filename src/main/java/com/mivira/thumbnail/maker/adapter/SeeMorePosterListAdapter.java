/*
 * Shows a category's poster thumbnails in a RecyclerView and hands a tapped poster back to the
 * hosting PosterCatActivity. Each bind reads the list and context given to the constructor. It
 * loads the thumbnail with Glide, hides the lock badge and attaches a click listener. That
 * listener casts the context, closes its dialog and opens either the poster path or the sale path,
 * passing the poster id and the stored category id. getItemViewType returns the position, so
 * RecyclerView treats every row as its own type and reuses a holder only for the same position.
 */
package com.mivira.thumbnail.maker.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.main.PosterCatActivity;
import com.mivira.thumbnail.model.PosterThumbFull;

import java.util.ArrayList;

public class SeeMorePosterListAdapter  extends RecyclerView.Adapter<SeeMorePosterListAdapter.MyViewHolder> {
    private String TAG = getClass().getSimpleName();

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivRateUs,ivLock;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.ivImage = itemView.findViewById(R.id.iv_image);
            this.ivRateUs = itemView.findViewById(R.id.iv_rate_us);
            this.ivLock = itemView.findViewById(R.id.iv_lock);
            this.cardView = itemView.findViewById(R.id.cv_image);
        }
    }

    /**
     * The list is held by reference, not copied; later changes to it appear only after the caller
     * notifies the adapter.
     */
    private ArrayList<PosterThumbFull> posterDatas;
    private Context context;
    int catID;

    /**
     * context must be a PosterCatActivity, because clicks cast it.
     */
    public SeeMorePosterListAdapter(int catID, ArrayList<PosterThumbFull> data,Context context) {
        this.posterDatas = data;
        this.context = context;
        this.catID = catID;
    }


    @Override
    public SeeMorePosterListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_poster, parent, false);
        return new SeeMorePosterListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeeMorePosterListAdapter.MyViewHolder holder, final int listPosition) {
        final PosterThumbFull poster = posterDatas.get(listPosition);

        Glide.with(context)
                .load(poster.getPost_thumb())
                .into(holder.ivImage);

        // The lock is hidden on every bind, so the click below takes the openPosterActivity branch
        // unless other code makes the lock visible.
        holder.ivLock.setVisibility(View.GONE);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This throws ClassCastException on the first tap if the adapter was built with
                // any other kind of context.
                PosterCatActivity posterCatActivity=(PosterCatActivity)context;
                if (holder.ivLock.getVisibility()==View.GONE){
                    posterCatActivity.closeDialog();
                    posterCatActivity.openPosterActivity(poster.getPost_id(),catID);
                }else {
                    posterCatActivity.closeDialog();
                    posterCatActivity.openSaleActivity(poster.getPost_id(),catID);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // This logs on every call, and RecyclerView calls it often during layout.
        Log.i(TAG, "getItemCount: -->"+posterDatas.size());
        return posterDatas.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
