/*
 * Shows poster templates grouped by category, filtered by a category id and an aspect-ratio
 * string, and loads the lists from a server in two steps: a key request, then a list request built
 * with that key. The category panel and the ratio panel toggle from two icons, and opening one
 * closes the other. Picking an entry sets catID or ratio and reloads the grouped list. Most ratio
 * choices and every poster open first show an interstitial if one is loaded, storing the pending
 * action in index so the dismissal callback can finish it. openSaleActivity shows a rewarded video
 * when one is ready and otherwise opens the poster directly.
 */
package com.mivira.thumbnail.maker.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.adapter.PosterSnapAdapter;
import com.mivira.thumbnail.maker.adapter.SeeMorePosterListAdapter;
import com.mivira.thumbnail.maker.callApi.ApiClient;
import com.mivira.thumbnail.maker.callApi.ApiInterface;
import com.mivira.thumbnail.maker.newAdapter.SelectCatFilterAdapter;
import com.mivira.thumbnail.maker.utility.Config;
import com.mivira.thumbnail.model.PosterCategoryList;
import com.mivira.thumbnail.model.PosterData;
import com.mivira.thumbnail.model.PosterDataList;
import com.mivira.thumbnail.model.PosterKey;
import com.mivira.thumbnail.model.PosterWithList;
import com.mivira.thumbnail.model.Snap1;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosterCatActivity extends AppCompatActivity implements RewardedVideoAdListener {

    boolean adFlag = false;
    /**
     * Request code that onActivityResult routes to afterPurchageDone.
     */
    private static final int REQUEST_PURCHASE = 10001;
    PosterSnapAdapter snapAdapter;
    /**
     * Kept across recreation through onSaveInstanceState under the ORIENTATION key; true on a
     * fresh start.
     */
    private boolean mHorizontal;
    public static final String ORIENTATION = "orientation";
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Filter cards bound in onCreate and clickRatio: cvCatAll clears the category filter, cvAll
     * clears the ratio filter, and cv1 to cv8 each select one fixed ratio string.
     */
    CardView cvCatAll, cvAll, cv1, cv2, cv3, cv4, cv5, cv6, cv7, cv8, cv43, cv9, cv916;

    /**
     * Category filter sent with each list request; 0 is the start value and what the
     * all-categories card restores.
     */
    int catID = 0;
    RecyclerView recyclerView, rvCatList;
    Dialog dialog;

    LinearLayout llRatioFilter;
    ImageView ivCatFilter, ivRatioFilter;
    /**
     * Panel state for the two filter panels: 1 means closed, 2 means open. Every path that hides a
     * panel resets its flag to 1, so the next icon tap opens it again.
     */
    int openCatFlag = 1;
    int openRatioFlag = 1;
    RelativeLayout rlCatFilter, rlAd;
    /**
     * Grouped poster data from the last list response, replaced as a whole on each reply rather
     * than merged. setupAdapter and itemClickSeeMoreAdapter both index it, so a row's position
     * matches its index here.
     */
    ArrayList<PosterDataList> posterDatas = new ArrayList<>();
    ArrayList<PosterData> posterDatasCatList = new ArrayList<>();
    /**
     * Aspect-ratio filter sent with each list request as a string; "0" is both the start value and
     * what the all-ratios card restores.
     */
    String ratio = "0";
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Last poster-list call sent, kept so the next one can cancel it.
     */
    private Call<PosterWithList> listCall;
    /**
     * Poster and category ids held for a poster open that waits behind the interstitial.
     */
    int indexpost, indexcat;
    /**
     * Pending action for the interstitial dismissal: values 1 to 9 map to ratio strings in
     * onInterstitialDismissed and 10 opens the poster editor. It is written just before the ad is
     * shown, so the last tap before dismissal wins.
     */
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws; the
        // fullscreen flag hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster_cat);

        // The rewarded video is created here and its first load started. This activity is the
        // listener, so onRewarded and onRewardedVideoAdClosed run on it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Resets a shared static flag in Constants to 0 each time this screen is created.
        Constants.checkvisible = 0;

        // Instantiate an AdView view
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before loadAd, and the same view is destroyed in
        // onDestroy.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Must run before any card or poster tap can arrive, because those handlers call
        // interstitialAd.isAdLoaded() without a null check.
        loadInterstitialAd();

        rvCatList = findViewById(R.id.rv_cat_list);
        // The category list fetch starts now. Its reply arrives later on the main thread, after
        // the views below are bound, and fills rvCatList.
        getPosKeyAndCall();
        rlCatFilter = findViewById(R.id.rl_select_cat);
        ivCatFilter = findViewById(R.id.iv_cat_sel);
        ivCatFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the category panel hides the ratio panel and resets its flag, so at most
                // one panel is open at a time.
                if (openCatFlag == 1) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    rlCatFilter.setVisibility(View.VISIBLE);
                    openCatFlag = 2;
                } else {
                    rlCatFilter.setVisibility(View.GONE);
                    openCatFlag = 1;
                }
            }
        });
        llRatioFilter = findViewById(R.id.rl_select_ratio);
        ivRatioFilter = findViewById(R.id.iv_ratio_sel);
        ivRatioFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the category toggle: opening the ratio panel hides the category panel
                // and resets its flag first.
                if (openRatioFlag == 1) {
                    rlCatFilter.setVisibility(View.GONE);
                    openCatFlag = 1;
                    llRatioFilter.setVisibility(View.VISIBLE);
                    openRatioFlag = 2;
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                }
            }
        });


        // One dialog is created here and reused by every see-more tap; itemClickSeeMoreAdapter
        // replaces its content each time.
        dialog = new Dialog(PosterCatActivity.this, R.style.DialogTheme);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // First poster-list fetch, with catID 0 and ratio "0" at this point.
        getPosKeyAndPosterList();

        // On first start the flag defaults to true; after recreation it comes back from the bundle
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }

        cvCatAll = findViewById(R.id.cv_cat_all);
        cvAll = findViewById(R.id.cv_image_all);
        cv1 = findViewById(R.id.cv_image1);
        cv2 = findViewById(R.id.cv_image2);
        cv3 = findViewById(R.id.cv_image3);
        cv4 = findViewById(R.id.cv_image4);
        cv5 = findViewById(R.id.cv_image5);
        cv6 = findViewById(R.id.cv_image6);
        cv7 = findViewById(R.id.cv_image7);
        cv8 = findViewById(R.id.cv_image8);

        // The ratio and all-categories cards work once the connection is back.
        clickRatio();
        // The check only warns. The requests above are already queued, and without a connection
        // they end in their onFailure logs.
        if (!Config.isNetworkAvailableContex(PosterCatActivity.this)) {
            Toast.makeText(PosterCatActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Binds the category-reset card and the ratio cards. Each ratio card follows one pattern:
     * record index, then either show the interstitial and let onInterstitialDismissed apply the
     * ratio, or, when no ad is loaded, hide the ratio panel, set the ratio and reload at once. For
     * example, tapping cv3 with no ad ready sets ratio to "16:9" and calls getPosKeyAndPosterList;
     * with an ad ready, the same happens only after the ad is dismissed.
     */
    void clickRatio() {

        cvCatAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the category filter while keeping the current ratio, then reloads; this
                // card shows no interstitial.
                rlCatFilter.setVisibility(View.GONE);
                openCatFlag = 1;
                catID = 0;
                getPosKeyAndPosterList();
            }
        });

        cvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the ratio filter while keeping the current category; this card shows no
                // interstitial either.
                llRatioFilter.setVisibility(View.GONE);
                openRatioFlag = 1;
                ratio = "0";
                getPosKeyAndPosterList();
            }
        });
        // The strings set by cv1 to cv8 must match the same index branches in
        // onInterstitialDismissed, or a card would apply a different ratio depending on whether an
        // ad was shown.
        cv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 1;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "1:1";
                    getPosKeyAndPosterList();
                }
            }
        });
        cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 2;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "3:1";
                    getPosKeyAndPosterList();
                }
            }
        });
        cv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 3;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "16:9";
                    getPosKeyAndPosterList();
                }
            }
        });
        cv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 4;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "27:10";
                    getPosKeyAndPosterList();
                }
            }
        });
        cv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 5;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "49:40";
                    getPosKeyAndPosterList();

                }
            }
        });
        cv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 6;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "135:76";
                    getPosKeyAndPosterList();
                }
            }
        });
        cv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 7;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "236:197";
                    getPosKeyAndPosterList();
                }
            }
        });
        cv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 8;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "288:85";
                    getPosKeyAndPosterList();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only mHorizontal; filters, the loaded list and panel state return to their
        // defaults after recreation.
        super.onSaveInstanceState(outState);
        outState.putBoolean(ORIENTATION, mHorizontal);
    }


    /**
     * Applies a category filter given as a string id, closing the category panel while the ratio
     * filter stays as it is.
     */
    public void filterCatName(String catId) {
        rlCatFilter.setVisibility(View.GONE);
        openCatFlag = 1;
        // Throws NumberFormatException if catId is not numeric; this call is not wrapped in a try.
        // The list is cleared and shown empty, then reloaded for the chosen category with the
        // current ratio.
        catID = Integer.parseInt(catId);
        posterDatas.clear();
        setupAdapter();
        getPosKeyAndPosterList();
    }

    /**
     * Builds a fresh PosterSnapAdapter on every call instead of updating the old one. It adds one
     * Snap1 row per category in posterDatas order, with that category's name, its poster list and
     * its id parsed to int. A non-numeric cat_id throws before setAdapter; when the call comes
     * from getPosterList, the exception is caught there and the previous adapter stays on screen.
     * With an empty list, as from filterCatName, the recycler shows no rows.
     */
    private void setupAdapter() {
        snapAdapter = new PosterSnapAdapter(this);
        Log.e("thumbnail_bg", "===" + posterDatas.size());
        for (int i = 0; i < posterDatas.size(); i++) {
            snapAdapter.addSnap(new Snap1(1, posterDatas.get(i).getCat_name(), posterDatas.get(i).getPoster_list(), Integer.parseInt(posterDatas.get(i).getCat_id())));
        }
        recyclerView.setAdapter(snapAdapter);
    }

    /**
     * Fills the shared dialog with every poster of one category in a three-column grid. position
     * indexes posterDatas, which lines up because setupAdapter added the rows in the same order.
     * The title is catName upper-cased with the default locale.
     */
    public void itemClickSeeMoreAdapter(int position, String catName) {
        Log.e("position list", "====" + position);
        dialog.setContentView(R.layout.dialog_see_more);
        // The animation is set on the window attributes before show, so it applies to this
        // showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = dialog.findViewById(R.id.tv_cat_name);
        TextView tv_back = dialog.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_cat_name.setText("" + catName.toUpperCase());

        RecyclerView rv_sub_list = dialog.findViewById(R.id.rv_sub_list);
        rv_sub_list.setLayoutManager(new GridLayoutManager(PosterCatActivity.this, 3));
        rv_sub_list.setAdapter(new SeeMorePosterListAdapter(Integer.parseInt(posterDatas.get(position).getCat_id()), posterDatas.get(position).getPoster_list(), this));
        dialog.show();
    }

    /**
     * Dismisses the shared see-more dialog; it is public so code that holds this activity can
     * close it.
     */
    public void closeDialog() {
        dialog.dismiss();
    }

    /**
     * Opens the poster editor for one poster, but only when the network check passes. pos and cat
     * are stored and index is set to 10 first, so if the interstitial is shown, its dismissal
     * starts the same editor with these ids; otherwise the editor starts now. Both paths put the
     * same four extras and use request code 1124.
     */
    public void openPosterActivity(int pos, int cat) {
        index = 10;
        indexcat = cat;
        indexpost = pos;
        if (Config.isNetworkAvailableContex(PosterCatActivity.this)) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                Intent intent = new Intent(PosterCatActivity.this, PosterActivity.class);
                intent.putExtra("pos_id", pos);
                intent.putExtra("cat_id", cat);
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("Temp_Type", "MY_TEMP");
                startActivityForResult(intent, 1124);
            }
        } else {
            Toast.makeText(PosterCatActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When a rewarded video is ready it is shown and the poster is not opened; the reward is
     * handled in onRewarded. With no video ready the call falls through to openPosterActivity,
     * including its network check and interstitial.
     */
    public void openSaleActivity(int pos, int cat) {

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            openPosterActivity(pos, cat);
        }
    }


    /**
     * Two-step request: first fetch a key, then fetch the poster list with it. catID and ratio are
     * read only when the second request is built, so callers must set them before calling.
     * A new poster list request cancels the one before it, so the list shows the last filter.
     */
    public void getPosKeyAndPosterList() {
        // A new service is made on each call, and the key request is never cancelled, so two quick
        // filter taps can each reach getPosterList.
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = service.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    // A null body from an unsuccessful reply throws here and is only printed, so
                    // no list request follows.
                    getPosterList(response.body().getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                // Log error here since request failed
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    public void getPosterList(String keyStr) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // catID and ratio are read now, when the key has arrived, not when the reload was asked
        // for.
        Call<PosterWithList> call = service.getPosterCatListFull(keyStr, 1, catID, ratio);
        // Cancelling the earlier call keeps its reply, if it has not arrived yet, from replacing a
        // newer list. A cancelled call reports through onFailure and is only logged.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = call;
        call.enqueue(new Callback<PosterWithList>() {
            @Override
            public void onResponse(Call<PosterWithList> call, Response<PosterWithList> response) {
                try {
                    // The response list replaces posterDatas outright. With a null body the throw
                    // happens before the assignment, so the old list and adapter stay.
                    posterDatas = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + posterDatas.size());
                    setupAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterWithList> call, Throwable t) {
                // Log error here since request failed
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Same key request as getPosKeyAndPosterList, but it feeds the category filter list instead
     * of the poster list.
     */
    public void getPosKeyAndCall() {
        // Runs its own key request; it does not share the key fetched for the poster list.
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = service.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    getPosterCatList(response.body().getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                // Log error here since request failed
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    public void getPosterCatList(String keyStr) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // Only the key and the constant 1 are sent; catID and ratio play no part in this request.
        Call<PosterCategoryList> call = service.getPosterCatList(keyStr, 1);
        call.enqueue(new Callback<PosterCategoryList>() {
            @Override
            public void onResponse(Call<PosterCategoryList> call, Response<PosterCategoryList> response) {
                try {
                    posterDatasCatList = response.body().getData();
                    // The layout manager and adapter are set only when the reply arrives, so
                    // rvCatList stays empty until then.
                    rvCatList.setLayoutManager(new LinearLayoutManager(PosterCatActivity.this));
                    rvCatList.setAdapter(new SelectCatFilterAdapter(posterDatasCatList, PosterCatActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterCategoryList> call, Throwable t) {
                // Log error here since request failed
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PURCHASE results are acted on; results for 1124 from the poster editor take
        // no branch.
        if (requestCode == REQUEST_PURCHASE) {
            afterPurchageDone();
        }
    }

    public void afterPurchageDone() {

    }

    public void onResume() {
        // The rewarded video is resumed before super.onResume and paused before super.onPause, so
        // it follows the activity's visible state.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    public void onDestroy() {
        // Null check guards destroy() in case loadInterstitialAd never ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // adView and mRewardedVideoAd are set unconditionally in onCreate, so they are destroyed
        // without a check, before super.onDestroy.
        adView.destroy();
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Starts a rewarded video load. It is called in onCreate and again from
     * onRewardedVideoAdClosed, so a new video is requested after each one closes.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Saves the reward as a boolean preference under "video_ad_poster" and asks snapAdapter to
        // rebind its rows; the poster itself is not opened here.
        Config.SaveBool("video_ad_poster", true, PosterCatActivity.this);
        snapAdapter.notifyDataSetChanged();
    }


    /**
     * Creates one interstitial, sets its listener and starts its load. requestNewInterstitial is
     * called only from here in this class, so the interstitial is loaded once per activity
     * creation.
     */
    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (index == 1) {
                    // Finishes the action recorded in index before the ad was shown. Values 1 to 9
                    // hide the ratio panel, apply the matching ratio and reload; 10 opens the
                    // poster editor with indexpost and indexcat; any other value does nothing. For
                    // example, tapping cv6 and then dismissing the ad runs branch 6 and sends
                    // ratio "135:76".
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "1:1";
                    getPosKeyAndPosterList();
                } else if (index == 2) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "3:1";
                    getPosKeyAndPosterList();
                } else if (index == 3) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "16:9";
                    getPosKeyAndPosterList();
                } else if (index == 4) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "27:10";
                    getPosKeyAndPosterList();
                } else if (index == 5) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "49:40";
                    getPosKeyAndPosterList();
                } else if (index == 6) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "135:76";
                    getPosKeyAndPosterList();
                } else if (index == 7) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "236:197";
                    getPosKeyAndPosterList();
                } else if (index == 8) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "288:85";
                    getPosKeyAndPosterList();
                } else if (index == 9) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                    ratio = "135:197";
                    getPosKeyAndPosterList();
                } else if (index == 10) {
                    Intent intent = new Intent(PosterCatActivity.this, PosterActivity.class);
                    intent.putExtra("pos_id", indexpost);
                    intent.putExtra("cat_id", indexcat);
                    intent.putExtra("loadUserFrame", false);
                    intent.putExtra("Temp_Type", "MY_TEMP");
                    startActivityForResult(intent, 1124);
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {

        // Uses the interstitial created in loadInterstitialAd, which must have run before this
        // call.
        interstitialAd.loadAd();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

}
