/*
 * Lists background image thumbnails inside a dialog and sends the chosen image's full URL back to
 * one of two activities. The int flag passed in chooses the receiver: 1 means the context is a
 * SelectBGActivity, and any other value means a SelectOtherBGActivity. The click handler casts the
 * context to match, so a flag that does not fit the context throws ClassCastException on the first
 * tap. Each bind loads the thumb URL through Glide with a no_image placeholder and error image,
 * hides the lock badge and wires the card click. That click closes the host's dialog first and
 * then passes the image URL on.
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
import com.mivira.thumbnail.maker.newClass.SelectBGActivity;
import com.mivira.thumbnail.maker.newClass.SelectOtherBGActivity;
import com.mivira.thumbnail.model.BackgroundImage;

import java.util.ArrayList;

public class SubCategorySeeMoreAdapter extends RecyclerView.Adapter<SubCategorySeeMoreAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private ArrayList<BackgroundImage> dataSet;
    private Context context;
    /**
     * A value of 1 selects SelectBGActivity; every other value, including 0, selects
     * SelectOtherBGActivity.
     */
    int flagForActivity;

    public SubCategorySeeMoreAdapter(ArrayList<BackgroundImage> data, Context context, int flagForActivity) {
        this.dataSet = data;
        this.context = context;
        this.flagForActivity=flagForActivity;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        final BackgroundImage backgroundImage = dataSet.get(listPosition);

        // Concatenating with the empty string turns a null thumb URL into the text null, which
        // Glide cannot load, so the no_image error drawable is shown for that row.
        Glide.with(context).
                load("" + backgroundImage.getThumb_url()).
                placeholder(R.drawable.no_image).
                error(R.drawable.no_image).
                into(holder.ivImage);

        holder.ivLock.setVisibility(View.GONE);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flagForActivity == 1) {
                    SelectBGActivity selectBGActivity = (SelectBGActivity) context;
                    selectBGActivity.closeDialog();

                    // Because bind always sets the lock to GONE, this takes the ongetPosition
                    // branch unless other code shows the lock.
                    if (holder.ivLock.getVisibility() == View.GONE) {
                        selectBGActivity.ongetPosition("" + backgroundImage.getImage_url());
                    } else {
                        selectBGActivity.openSaleActivity("" + backgroundImage.getImage_url());
                    }
                } else {
                    // Any flag other than 1 lands here, so this cast fails when the host is a
                    // SelectBGActivity.
                    SelectOtherBGActivity selectOtherBGActivity = (SelectOtherBGActivity) context;
                    selectOtherBGActivity.closeDialog();
                    if (holder.ivLock.getVisibility() == View.GONE) {
                        selectOtherBGActivity.callActivityBG("" + backgroundImage.getImage_url());
                    } else {
                        selectOtherBGActivity.openSaleActivity("" + backgroundImage.getImage_url());
                    }

                }


            }
        });


    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "getItemCount: -->"+dataSet.size());
        return dataSet.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row a distinct view type, so onCreateViewHolder inflates
     * a fresh item for each new position instead of reusing rows across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, ivLock;
        ImageView ivRateUs;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivImage = itemView.findViewById(R.id.iv_image);
            this.ivLock = itemView.findViewById(R.id.iv_lock);
            this.ivRateUs = itemView.findViewById(R.id.iv_rate_us);
            this.cardView = itemView.findViewById(R.id.cv_image);
        }
    }
}
