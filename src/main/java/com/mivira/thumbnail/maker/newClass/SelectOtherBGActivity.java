/*
 * Lets the user choose a poster background from remote image categories, a color palette, the
 * gallery or the camera, then returns the choice to the calling screen through setResult and
 * finish. Backgrounds arrive in two chained Retrofit calls, a key first and then the category
 * list, which fills thumbnail_bg and builds the SnapAdapter. Picking an image URL or a color fills
 * a slide-up panel with five crops of the same source. Tapping a crop returns its ratio together
 * with the shared bgImageURL and colorPosition state. Gallery and camera photos instead pass
 * through a crop screen and an editor via onActivityResult, and openSaleActivity shows a rewarded
 * video when one is loaded, otherwise returning the image directly through callActivityBG.
 */
package com.mivira.thumbnail.maker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.mivira.thumbnail.maker.adapter.ColorListAdapter;
import com.mivira.thumbnail.maker.adapter.SnapAdapter;
import com.mivira.thumbnail.maker.adapter.SubCategorySeeMoreAdapter;
import com.mivira.thumbnail.maker.callApi.ApiClient;
import com.mivira.thumbnail.maker.callApi.ApiInterface;
import com.mivira.thumbnail.maker.main.Constants;
import com.mivira.thumbnail.maker.main.CropActivityTwo;
import com.mivira.thumbnail.maker.main.PosterActivity;
import com.mivira.thumbnail.maker.utility.Config;
import com.mivira.thumbnail.maker.utility.ImageUtils;
import com.mivira.thumbnail.model.BackgroundImage;
import com.mivira.thumbnail.model.MainBG;
import com.mivira.thumbnail.model.PosterBG;
import com.mivira.thumbnail.model.PosterKey;
import com.mivira.thumbnail.model.Snap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SelectOtherBGActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {


    ImageView image1, image2,image3, image4, image5;
    /**
     * Photo decoded from the gallery or camera and scaled to the screen; it is handed on through
     * this static field, while the crop screen's intent carries only the extra "value".
     */
    public static Bitmap bitmap;
    RelativeLayout image_container;
    LinearLayout llCamera, llGalary;
    String ratio;
    float screenWidth, screenHeight;
    private RecyclerView mRecyclerView;
    /**
     * Request codes for the two pickers; onActivityResult also handles 4 for the crop screen and
     * 1123 for the editor.
     */
    private final static int SELECT_PICTURE_FROM_GALLERY = 9072;
    private final static int SELECT_PICTURE_FROM_CAMERA = 9062;
    /**
     * File the camera writes to through EXTRA_OUTPUT, and that onActivityResult reads back for
     * SELECT_PICTURE_FROM_CAMERA.
     */
    File tempFile;
    LinearLayout llColor;
    Dialog dialog, dialogColor;
    private Animation animSlideUp, animSlideDown;
    private boolean mHorizontal;
    public static final String ORIENTATION = "orientation";
    private InterstitialAd interstitialAd;
    private AdView adView;
    private RewardedVideoAd mRewardedVideoAd;
    private static final int REQUEST_PURCHASE = 10001;
    /**
     * Which ratio preview was tapped, 1 to 5 in the order 1:1, 16:9, 9:16, 4:3, 3:4;
     * onInterstitialDismissed maps it back to the same ratio strings.
     */
    int index;
    RelativeLayout rlAd;
    private int bColor = Color.parseColor("#4149b6");
    /**
     * Palette shown by ColorListAdapter; colorPosition and callActivity(int) index into it, so any
     * index used must be below its length.
     */
    String colorList[] = {"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6", "#FAEBD7", "#FA8072"
            , "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460", "#F0FFFF", "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080",
            "#EEE8AA", "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520",
            "#DA70D6", "#D8BFD8", "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B", "#FFFAFA",
            "#FCD8C5", "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4",
            "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371", "#EFC1AA", "#FCCDAC",
            "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265",
            "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32",
            "#228B22", "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1", "#00BFFF", "#008B8B", "#008080",
            "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9", "#FFD700", "#FFC0CB", "#FFB6C1", "#FFA500", "#FFA07A",
            "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF", "#FF0000", "#9932CC", "#98FB98",
            "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080",
            "#808000", "#800080", "#FDE8DD", "#F4D6D1", "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899",
            "#708090", "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC", "#483D8B"};
    /**
     * Last picked color from Integer.toHexString, without the leading '#', e.g. "ff4682b4" for the
     * opaque first palette entry.
     */
    String hex = "";
    boolean adFlag = false;
    /**
     * Image URL returned as "profile"; "" means none. ongetPosition(String) sets it and opening
     * the color dialog clears it, so a later ratio tap returns either the image or only the color.
     */
    String bgImageURL = "";
    /**
     * Categories shown in the list; replaced by the network response, appended to by getBgImages,
     * and indexed by position in itemClickSeeMoreAdapter.
     */
    ArrayList<MainBG> thumbnail_bg = new ArrayList<>();
    /**
     * Palette index of the last picked color; it starts at 0, so a ratio tap before any color pick
     * still sends colorList[0].
     */
    int colorPosition;
    SnapAdapter snapAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this and the fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_other_bg);

        // The listener is attached before the first load so onRewarded and onRewardedVideoAdClosed
        // reach this activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);


        loadRewardedVideoAd();
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        loadInterstitialAd();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size in pixels, used as the bounds when decoding and resizing gallery and camera
        // photos.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg"); //Create a file to store the image

        ratio = getIntent().getStringExtra("ratio");
        Log.e("in second bg ratio", "===" + ratio);

        // Both dialogs are created once and reused; each open call replaces their content view.
        dialog = new Dialog(this, R.style.DialogTheme);
        dialogColor = new Dialog(this, R.style.DialogTheme);

        animSlideUp = Constants.getAnimUp(this);
        animSlideDown = Constants.getAnimDown(this);
        image_container = findViewById(R.id.image_container);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        llGalary = findViewById(R.id.ll_gallary);
        llCamera = findViewById(R.id.ll_camera);
        llColor = findViewById(R.id.ll_color);

        llGalary.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llColor.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // Starts the asynchronous load; the list stays empty until both chained requests succeed.
        getPosKeyAndCall();
        // mHorizontal survives recreation through the ORIENTATION key written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            // Set default orientation to horizontal
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }
    }


    /**
     * First of two chained requests: the poster key it returns is needed by getBGAll, so the
     * background request only starts after this one answers.
     */
    public void getPosKeyAndCall() {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<PosterKey> call = apiService.getPosterKey(1);
        call.enqueue(new retrofit2.Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {

                // A null body or a failing getKey throws inside this try and is only printed, so
                // getBGAll is not called and the list stays empty. Retrofit on Android delivers
                // these callbacks on the main thread.
                try {
                    String key = response.body().getKey();
                    Log.e("new key", "==========>" + key);
                    getBGAll(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });

    }

    /**
     * Second request, made with the key from getPosKeyAndCall; on success it replaces thumbnail_bg
     * with the response's categories and rebuilds the list adapter.
     */
    public void getBGAll(String key) {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<PosterBG> call = apiService.getBackgroundFull(key, 1);
        call.enqueue(new retrofit2.Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {

                // A null body throws here before thumbnail_bg is replaced, so the previous list
                // stays in place.
                try {
                    thumbnail_bg = response.body().getThumbnail_bg();
                    Log.e("cat size", "===" + thumbnail_bg.size());
                    setupAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ORIENTATION, mHorizontal);
    }


    /**
     * Builds a fresh SnapAdapter with one Snap per category in thumbnail_bg, in list order, and
     * swaps it into the RecyclerView; snapAdapter then points at the new adapter, which onRewarded
     * relies on.
     */
    private void setupAdapter() {
        snapAdapter = new SnapAdapter(this,2);
        Log.e("thumbnail_bg", "===" + thumbnail_bg.size());
        //Add snaps
        for (int i = 0; i < thumbnail_bg.size(); i++) {
            snapAdapter.addSnap(new Snap(
                    1,
                    thumbnail_bg.get(i).getCategory_name(),
                    thumbnail_bg.get(i).getCategory_list()

            ));
        }

        mRecyclerView.setAdapter(snapAdapter);
    }

    /**
     * Shows every background of the category at position in a three-column grid inside the shared
     * dialog; position must be a valid index into thumbnail_bg. The content view is reset on each
     * call, so the back listener and adapter are rebuilt every time.
     */
    public void itemClickSeeMoreAdapter(int position, String title) {
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView cat_name = dialog.findViewById(R.id.tv_cat_name);
        TextView back = dialog.findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        cat_name.setText("" + title);
        RecyclerView rvMain = dialog.findViewById(R.id.rv_sub_list);
        rvMain.setLayoutManager(new GridLayoutManager(this, 3));
        SubCategorySeeMoreAdapter adapterMain = new SubCategorySeeMoreAdapter(thumbnail_bg.get(position).getCategory_list(), this,2);
        rvMain.setAdapter(adapterMain);
        dialog.show();
    }

    /**
     * Reuses the see-more layout in a separate dialog to show colorList as a three-column grid
     * titled SELECT COLOR.
     */
    public void itemColorAdapter() {
        dialogColor.setContentView(R.layout.dialog_see_more);
        dialogColor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView cat_name = dialogColor.findViewById(R.id.tv_cat_name);
        TextView back = dialogColor.findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogColor.dismiss();

            }
        });
        cat_name.setText("SELECT COLOR");
        RecyclerView rvMain = dialogColor.findViewById(R.id.rv_sub_list);
        rvMain.setLayoutManager(new GridLayoutManager(this, 3));
        ColorListAdapter adapterMain = new ColorListAdapter(colorList, this,2);
        rvMain.setAdapter(adapterMain);
        dialogColor.show();
    }

    /**
     * Reads the bundled thumbnail_bg.json asset into one UTF-8 string, or returns null on any
     * IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("thumbnail_bg.json");
            // available() is taken as the full length and a single read fills the buffer, so the
            // whole asset must be readable in one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds categories from the asset: each entry of the "thumbnail_bg" array becomes a MainBG
     * holding one BackgroundImage per "category_list" item, tagged with the category name. Entries
     * are appended to thumbnail_bg without clearing it, and setupAdapter runs once after the loop.
     */
    public void getBgImages() {
        String jsonStr = loadJSONFromAsset();
        // A null string from loadJSONFromAsset skips parsing, leaving the list unchanged.
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray category = jsonObj.getJSONArray("thumbnail_bg");

                // looping through all categories
                for (int i = 0; i < category.length(); i++) {
                    JSONObject obj = category.getJSONObject(i);

                    int category_id = obj.getInt("category_id");
                    String category_name = obj.getString("category_name");

                    JSONArray category_list = obj.getJSONArray("category_list");
                    ArrayList<BackgroundImage> images = new ArrayList<>();
                    for (int j = 0; j < category_list.length(); j++) {
                        JSONObject imageObject = category_list.getJSONObject(j);

                        BackgroundImage backgroundImage = new BackgroundImage(imageObject.getInt("id"),
                                imageObject.getString("thumb_url"), imageObject.getString("image_url"), category_name);
                        images.add(backgroundImage);
                    }
                    thumbnail_bg.add(new MainBG(category_id, category_name, images));
                    Log.e("PosterActivity", "logoListArrayList: " + thumbnail_bg.size() + "///////" + "logoCategoryArrayList: " + images.size());
                }
                setupAdapter();
            } catch (final JSONException e) {
                Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SelectOtherBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ratio previews return at once through callActivity with their ratio string; index
        // records the choice for the interstitial callback.
        switch (v.getId()) {
            case R.id.image1:
                index = 1;
                callActivity("1:1");
                // This runs after callActivity has called finish, which does not end the method,
                // so the interstitial load is still requested.
                interstitialAd.loadAd();

                break;
            case R.id.image2:
                index = 2;
                callActivity("16:9");
                break;
            case R.id.image3:
                index = 3;
                callActivity("9:16");
                break;
            case R.id.image4:
                index = 4;
                callActivity("4:3");
                break;
            case R.id.image5:
                index = 5;
                callActivity("3:4");
                break;
            case R.id.ll_gallary:
                Intent intent_gallery = new Intent();
                intent_gallery.setType("image/*");
                intent_gallery.setAction(Intent.ACTION_GET_CONTENT);
                // The chooser result arrives in onActivityResult as SELECT_PICTURE_FROM_GALLERY.
                startActivityForResult(Intent.createChooser(intent_gallery, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);
                break;
            case R.id.ll_camera:
                Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its photo to this path, and the result is read from the file
                // rather than from the returned intent.
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg"); //Create a file to store the image
                intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent_camera, SELECT_PICTURE_FROM_CAMERA);

                break;
            case R.id.ll_color:
                // Clearing the URL means a ratio tapped after a color pick returns only the color,
                // not an earlier image.
                bgImageURL = "";
                itemColorAdapter();
                break;
        }

    }

    /**
     * Returns the choice to the caller and closes this screen. The ratio is the one tapped, not
     * the one received in the intent; "profile" is bgImageURL, empty after a color pick, and
     * "color" is the palette entry at colorPosition, e.g. "#4682B4" if no color was ever picked.
     */
    public void callActivity(String pickedRatio) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", pickedRatio);
        bundle.putInt("position", 0);
        bundle.putString("profile", bgImageURL);
        Log.e("colorList", "===" + colorList[colorPosition]);
        bundle.putString("color", "" + colorList[colorPosition]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same result as callActivity(String), but the ratio comes from the intent's "ratio" extra and
     * the color from colorList[index], so index must lie within the palette.
     */
    public void callActivity(int index) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", bgImageURL);
        Log.e("colorList", "===" + colorList[index]);
        bundle.putString("color", "" + colorList[index]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns an image URL with an empty color and the intent's original ratio, so the caller gets
     * an image background with no color.
     */
    public void callActivityBG(String imageUrl) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", imageUrl);
        bundle.putString("color", "");
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    public void closeColorDialog() {
        dialogColor.dismiss();
    }

    /**
     * Shows the preview panel and fills the five ratio previews from one source. The "Temp_Path"
     * type decodes the picture file at value. The "Color" type builds a 300x300 square filled
     * with "#" + value, so value must be a hex string Color.parseColor accepts, such as the
     * eight digits Integer.toHexString gives for an opaque color.
     */
    public void ongetPosition(String type, String value) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        // Only the types "Color" and "Temp_Path" produce a source; callers must pass one of them,
        // since cropInRatio reads the bitmap's size.
        Bitmap source = null;
        if (type.equals("Color")) {
            source = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.parseColor("#"+value));
        } else if (type.equals("Temp_Path")) {
            source = BitmapFactory.decodeFile(value);
        }
        // Preview i+1 gets the ratio that onClick returns for the same image view, so the order
        // here and the order in onClick must stay matched.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                image1.setImageBitmap(cropInRatio(source, 1, 1));
            } else if (i == 1) {
                image2.setImageBitmap(cropInRatio(source, 16, 9));
            } else if (i == 2) {
                image3.setImageBitmap(cropInRatio(source, 9, 16));
            } else if (i == 3) {
                image4.setImageBitmap(cropInRatio(source, 4, 3));
            } else if (i == 4) {
                image5.setImageBitmap(cropInRatio(source, 3, 4));
            }
        }
    }

    /**
     * When a rewarded video is loaded it is shown and the image is not returned here; the reward
     * is then handled by onRewarded. Otherwise the image is returned directly through
     * callActivityBG.
     */
    public void openSaleActivity(String imageUrl) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            callActivityBG(imageUrl);
        }

    }

    /**
     * bgImageURL is set before loading, so a later ratio tap returns this URL even if the download
     * has not finished. Glide decodes to a 300x300 target, and the five previews fill only when
     * onResourceReady runs.
     */
    public void ongetPosition(String url) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        Log.e("final url", "====" + url);
        bgImageURL = url;
        Glide.with(getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        for (int i = 0; i < 5; i++) {
                            if (i == 0) {
                                image1.setImageBitmap(cropInRatio(resource, 1, 1));
                            } else if (i == 1) {
                                image2.setImageBitmap(cropInRatio(resource, 16, 9));
                            } else if (i == 2) {
                                image3.setImageBitmap(cropInRatio(resource, 9, 16));
                            } else if (i == 3) {
                                image4.setImageBitmap(cropInRatio(resource, 4, 3));
                            } else if (i == 4) {
                                image5.setImageBitmap(cropInRatio(resource, 3, 4));
                            }
                        }
                    }
                });


    }

    /**
     * Center-crops bm to widthRatio:heightRatio, so (16, 9) gives a landscape
     * result. Because newWidth * newHeight always equals w * h, at most one of the two crops can
     * apply, and the other dimension is kept whole. For a 300x300 source and (16, 9), newHeight =
     * 300 * 9 / 16 = 168.75 and newWidth = 533.3, so 168 rows starting at y = 65 are kept, giving
     * 300x168.
     */
    public Bitmap cropInRatio(Bitmap bm, int widthRatio, int heightRatio) {

        float w = bm.getWidth();
        float h = bm.getHeight();

        Bitmap cropped = null;

        float newHeight = getnewHeight(widthRatio, heightRatio, w, h);
        float newWidth = getnewWidth(widthRatio, heightRatio, w, h);

        // For a 300x300 source and (9, 16), newWidth = 300 * 9 / 16 = 168.75, so x = (300 -
        // 168.75) / 2 = 65.625 truncates to 65 and the width to 168, giving 168x300.
        if (newWidth < w) {
            cropped = Bitmap.createBitmap(bm, (int) ((w - newWidth) / 2), 0, (int) newWidth, (int) h);
        }
        if (newHeight < h) {
            cropped = Bitmap.createBitmap(bm, 0, (int) ((h - newHeight) / 2), (int) w, (int) newHeight);
        }
        // Only an exact float match keeps the source, e.g. a 300x300 source at (1, 1); then the
        // same Bitmap object is returned and shown as the preview.
        if (newWidth == w && newHeight == h) {
            cropped = bm;
        }
        return cropped;
    }

    /**
     * The height that keeps the full source width oldw at the ratio, e.g. 300 * 9 / 16 = 168.75.
     */
    private float getnewHeight(int widthRatio, int heightRatio, float oldw, float oldh) {
        return oldw * heightRatio / widthRatio;
    }

    /**
     * The width that keeps the full source height oldh at the ratio, e.g. 300 * 4 / 3 = 400 for
     * (4, 3). That exceeds 300, so cropInRatio crops the height instead, to 300 * 3 / 4 = 225.
     */
    private float getnewWidth(int widthRatio, int heightRatio, float oldw, float oldh) {
        return oldh * widthRatio / heightRatio;
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides an open preview panel; the screen closes on a press made
        // while the panel is hidden.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }


    /**
     * Stores the palette position that callActivity(String) later reads and keeps the int in
     * bColor. The previews are then drawn by passing the hex digits without '#' to ongetPosition.
     */
    public void updateColor(int colorActual, int position) {
        colorPosition = position;
        bColor = colorActual;
        hex = Integer.toHexString(colorActual);
        ongetPosition("Color", hex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK goes on. The camera result is read from tempFile, so it is let through
        // even with null data, and so are the chained requests 4 and 1123. A gallery result
        // without data is skipped, which keeps data.getData() from being called on null.
        if (resultCode == RESULT_OK && (data != null || requestCode == SELECT_PICTURE_FROM_CAMERA || requestCode == 4 || requestCode == 1123)) {

            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    // The photo is decoded within the screen bounds, resized to them and left in
                    // the static bitmap field; the crop screen is then started as request 4. A
                    // decoding exception is printed and the crop screen is not opened.
                    bitmap = Constants.getBitmapFromUri(this, data.getData(), screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent nextIntent = new Intent(this, CropActivityTwo.class);
                    nextIntent.putExtra("value", "image");
                    startActivityForResult(nextIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                try {
                    // Same steps as the gallery branch, but the source is tempFile, where the
                    // camera wrote its photo.
                    bitmap = Constants.getBitmapFromUri(this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent nextIntent = new Intent(this, CropActivityTwo.class);
                    nextIntent.putExtra("value", "image");
                    startActivityForResult(nextIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request 4 is the crop screen returning from Done. The editor opens with ratio
            // "cropImg", and its own result comes back as 1123, which no branch here acts on.
            if (requestCode == 4) {
                Intent nextIntent = new Intent(this, PosterActivity.class);
                nextIntent.putExtra("ratio", "cropImg");
                nextIntent.putExtra("loadUserFrame", true);
                startActivityForResult(nextIntent, 1123);
            }
        }
    }

    @Override
    public void onResume() {
        // The rewarded ad is resumed and paused in step with the activity's lifecycle.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the three ad objects before the activity goes away.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        adView.destroy();
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Called from onCreate and again from onRewardedVideoAdClosed, so after each shown video
     * another one is requested for the next openSaleActivity call.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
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
        // Saves the "video_ad" flag through Config, then redraws every row of the list;
        // snapAdapter is only set once setupAdapter has run.
        Config.SaveBool("video_ad", true, this);
        snapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    /**
     * Creates the interstitial with its unit id from resources, attaches the listener, then
     * requests the first ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Maps index back to the ratio strings used in onClick; any other value, such as 0
                // before a tap, returns nothing.
                if (index == 1) {
                    callActivity("1:1");
                } else if (index == 2) {
                    callActivity("16:9");
                } else if (index == 3) {
                    callActivity("9:16");
                } else if (index == 4) {
                    callActivity("4:3");
                } else if (index == 5) {
                    callActivity("3:4");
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


        // Request an ad
        requestNewInterstitial();

    }

    /**
     * Loads the next interstitial; onClick reloads through interstitialAd.loadAd directly.
     */
    private void requestNewInterstitial() {
        interstitialAd.loadAd();
    }

}
