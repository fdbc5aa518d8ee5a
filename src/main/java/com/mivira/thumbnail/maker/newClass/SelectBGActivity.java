/*
 * Lets the user choose a poster background and an aspect ratio, then starts PosterActivity with
 * those choices. The background can be a downloaded image, a palette or custom color, or a gallery
 * or camera photo. At start a Retrofit call fetches a key, and a second call uses that key to
 * fetch background categories, which become rows of a SnapAdapter. Public entry points such as
 * updateColor, openSaleActivity and the two ongetPosition overloads record the chosen background
 * in the fields bgImageURL, flag, hex and colorPosition, then draw it cropped to nine ratios in
 * the tile panel. Tapping a tile calls callActivity, which reads those fields to decide what
 * PosterActivity receives. Interstitial and rewarded ads can come before some steps, so a launch
 * may happen later from an ad listener.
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
import android.widget.Button;
import android.widget.EditText;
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
import com.mivira.thumbnail.maker.main.CropActivity;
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
import retrofit2.Callback;
import retrofit2.Response;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Handles taps on the nine tiles and the three source buttons itself, and receives rewarded-video
 * events as its own listener.
 */
public class SelectBGActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Number of the last tapped tile, 1 to 5, kept while an interstitial is on screen so the
     * dismiss listener built in loadInterstitialAd can launch the matching ratio; tiles 6 to 9
     * never set it.
     */
    int index;
    private InterstitialAd interstitialAd;
    /**
     * Index into colorList set by updateColor; callActivity reads it only when bgImageURL is empty
     * and flag is 0, and before any pick it is 0, giving "#4682B4".
     */
    int colorPosition;
    /**
     * One dialog reused for every opening of the color grid; itemColorAdapter sets its content
     * again each time.
     */
    Dialog dialogColor;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Bundle key under which mHorizontal is saved and restored.
     */
    public static final String ORIENTATION = "orientation";

    private Animation animSlideUp;
    private Animation animSlideDown;

    /**
     * 1 after the custom picker was chosen, 0 after a palette pick; callActivity uses it to choose
     * between hex and colorList[colorPosition].
     */
    int flag = 0;
    /**
     * Lowercase hex from Integer.toHexString with the alpha byte included, so opaque red
     * 0xFFFF0000 becomes "ffff0000"; the '#' is added where it is used.
     */
    String hex = "";

    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int REQUEST_PURCHASE = 10001;

    /**
     * Starting color of the custom picker, updated on every color choice so the picker reopens on
     * the last color.
     */
    private int bColor = Color.parseColor("#4149b6");
    /**
     * URL of the chosen downloaded background; empty means none, and in that case callActivity
     * sends a color instead.
     */
    String bgImageURL = "";

    /**
     * Preview tiles; tile n shows the background at the ratio that tapping tile n sends to
     * PosterActivity.
     */
    ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    RelativeLayout image_container;
    LinearLayout llGalary, llCamera, llColor;
    SnapAdapter snapAdapter;

    /**
     * Background categories; the server response replaces the whole list, while getBgImages
     * appends to it.
     */
    ArrayList<MainBG> thumbnail_bg = new ArrayList<>();
    /**
     * Static holder for the resized gallery or camera photo, written just before CropActivity is
     * started.
     */
    public static Bitmap bitmap;

    /**
     * True on a fresh start, otherwise restored from the saved Bundle under ORIENTATION.
     */
    private boolean mHorizontal;


    /**
     * Screen size in pixels, used as the bound when decoding and resizing a picked photo.
     */
    float screenWidth, screenHeight;
    private RecyclerView mRecyclerView;

    /**
     * Shared "see more" dialog, filled by itemClickSeeMoreAdapter and dismissed by closeDialog.
     */
    static Dialog dialog;
    /**
     * Camera output path at the root of external storage; it is rebuilt on each camera tap.
     */
    File tempImageFile;
    RelativeLayout rlAd;

    boolean adFlag = false;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this step stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_bg);

        Constants.checkvisible = 0;

        // The rewarded ad reports to this activity's RewardedVideoAdListener methods and starts
        // loading now, so it can be ready when openSaleActivity checks isLoaded.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Banner ad created in code and added to the banner_container layout.
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Creates interstitialAd; onClick dereferences it for tiles 1 to 5 and for the color
        // button, so it has to exist before any tap.
        loadInterstitialAd();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        // Both dialogs are created once here and get fresh content each time they are shown.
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
        image6 = findViewById(R.id.image6);
        image7 = findViewById(R.id.image7);
        image8 = findViewById(R.id.image8);
        image9 = findViewById(R.id.image9);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
        image8.setOnClickListener(this);
        image9.setOnClickListener(this);


        llGalary = findViewById(R.id.ll_gallary);
        llCamera = findViewById(R.id.ll_camera);
        llColor = findViewById(R.id.ll_color);
        llGalary.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llColor.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Vertical list with one row per background category.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // Runs last so that mRecyclerView is already set when the asynchronous response reaches
        // setupAdapter.
        getPosKeyAndCall();


        // A null Bundle means a first launch rather than a restore.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }
    }


    /**
     * First step of a two-request chain: fetches a key with argument 1, then passes it to
     * getBGAll. Retrofit runs enqueue callbacks on the main thread on Android, so the UI work that
     * follows is allowed.
     */
    public void getPosKeyAndCall() {


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<PosterKey> call = apiService.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {

                    // A response without a body throws here; the catch below logs it and getBGAll
                    // is not called, so the list stays empty.
                    String newKey = response.body().getKey();
                    Log.e("new key", "==========>" + newKey);
                    getBGAll(newKey);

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

    /**
     * Second step: fetches the categorized backgrounds for the key, replaces thumbnail_bg and
     * rebuilds the list adapter.
     */
    public void getBGAll(String newKey) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<PosterBG> call = apiService.getBackgroundFull(newKey, 1);
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {
                try {
                    // Replaces the list reference, so any earlier contents, including ones added
                    // by getBgImages, are dropped.
                    thumbnail_bg = response.body().getThumbnail_bg();
                    Log.e("cat size", "===" + thumbnail_bg.size());
                    setupAdapter();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {
                // Log error here since request failed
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
     * Builds a new SnapAdapter on every call, so repeated calls never stack rows. Each category
     * becomes one Snap of type 1, in list order, carrying its name and image list.
     */
    private void setupAdapter() {
        snapAdapter = new SnapAdapter(this, 1);
        Log.e("thumbnail_bg", "===" + thumbnail_bg.size());


        for (int i = 0; i < thumbnail_bg.size(); i++) {
            // Row order follows thumbnail_bg, and itemClickSeeMoreAdapter relies on the same
            // indexes.
            snapAdapter.addSnap(new Snap(1, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list()));
        }

        mRecyclerView.setAdapter(snapAdapter);

    }

    /**
     * Opens the shared dialog with every background of the category at index position in
     * thumbnail_bg, shown in a three-column grid. The layout is set again on each call, so the
     * views found below are always fresh.
     */
    public void itemClickSeeMoreAdapter(int position, String name) {
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        TextView tv_cat_name = dialog.findViewById(R.id.tv_cat_name);
        TextView tv_back = dialog.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The title is shown in upper case, so "nature" appears as "NATURE".
        tv_cat_name.setText("" + name.toUpperCase());


        RecyclerView rv = dialog.findViewById(R.id.rv_sub_list);

        rv.setLayoutManager(new GridLayoutManager(this, 3));

        // Uses the category's full list, while the main row shows the same data through
        // SnapAdapter.
        SubCategorySeeMoreAdapter subCategoryAdapter = new SubCategorySeeMoreAdapter(thumbnail_bg.get(position).getCategory_list(), this, 1);
        rv.setAdapter(subCategoryAdapter);
        dialog.show();

    }

    /**
     * Palette for the color grid, where a grid position is the colorPosition later read by
     * callActivity. Some values appear twice, such as "#FFFAFA" and "#00FFFF", so two positions
     * can give the same color.
     */
    String[] colorList = new String[]{"#4682B4",//SteelBlue
            "#4169E1",//RoyalBlue
            "#32CD32",//LimeGreen
            "#2F4F4F",//DarkSlateGray
            "#2E8B57",//SeaGreen
            "#FDF5E6",//OldLace
            "#FAFAD2",//LightGoldenrodYellow
            "#FAF0E6",//Linen
            "#FAEBD7",//AntiqueWhite
            "#FA8072",//Salmon
            "#F8F8FF",//GhostWhite
            "#F5FFFA",//MintCream
            "#F5F5F5",//WhiteSmoke
            "#F5F5DC",//Beige
            "#F5DEB3",//Wheat
            "#F4A460",//SandyBrown
            "#F0FFFF",//Azure
            "#F0FFF0",//Honeydew
            "#F0F8FF",//AliceBlue
            "#F0E68C",//Khaki
            "#F08080",//LightCoral
            "#EEE8AA",//PaleGoldenrod
            "#EE82EE",//Violet
            "#E9967A",//DarkSalmon
            "#E6E6FA",//Lavender
            "#E0FFFF",//LightCyan
            "#DEB887",//BurlyWood
            "#DDA0DD",//Plum
            "#DCDCDC",//Gainsboro
            "#DC143C",//Crimson
            "#DB7093",//PaleVioletRed
            "#DAA520",//Goldenrod
            "#DA70D6",//Orchid
            "#D8BFD8",//Thistle
            "#D3D3D3",//LightGrey
            "#D2B48C",//Tan
            "#D2691E",//Chocolate
            "#CD853F",//Peru
            "#CD5C5C",//IndianRed
            "#C71585",//MediumVioletRed
            "#C0C0C0",//Silver
            "#BDB76B",//DarkKhaki
            "#FFFAFA",//Snow
            "#FCD8C5",
            "#FFFAFA",//Snow
            "#FFFAF0",//FloralWhite
            "#FFFACD",//LemonChiffon
            "#FFF8DC",//Cornsilk
            "#FFF5EE",//SeaShell
            "#FFF0F5",//LavenderBlush
            "#FFEFD5",//PapayaWhip
            "#FFEBCD",//BlanchedAlmond
            "#FFE4E1",//MistyRose
            "#FFE4C4",//Bisque
            "#FFE4B5",//Moccasin
            "#FFDEAD",//NavajoWhite
            "#BC8F8F",//RosyBrown
            "#BA55D3",//MediumOrchid
            "#B8860B",//DarkGoldenrod
            "#B22222",//FireBrick
            "#B0E0E6",//PowderBlue
            "#40E0D0",//Turquoise
            "#3CB371",//MediumSeaGreen
            "#EFC1AA" , "#FCCDAC" ,"#EFB69A","#EBA991","#D69B7E","#FCD4A9","#FAE9CD",
            "#1E90FF",//DodgerBlue
            "#191970",//MidnightBlue
            "#FFE6B1" , "#C8A173" , "#C18F71" , "#B18265" , "#B36A33",
            "#FFFFF0",//Ivory
            "#FFFF00",//Yellow
            "#B0C4DE",//LightSteelBlue
            "#AFEEEE",//PaleTurquoise
            "#ADFF2F",//GreenYellow
            "#ADD8E6",//LightBlue
            "#A9A9A9",//DarkGrey
            "#A52A2A",//Brown
            "#A0522D",//Sienna
            "#9ACD32",//YellowGreen
            "#228B22",//ForestGreen
            "#20B2AA",//LightSeaGreen
            "#00FFFF",//Cyan
            "#00FFFF",//Aqua
            "#00FF7F",//SpringGreen
            "#00FF00",//Lime
            "#00FA9A",//MediumSpringGreen
            "#00CED1",//DarkTurquoise
            "#00BFFF",//DeepSkyBlue
            "#008B8B",//DarkCyan
            "#008080",//Teal
            "#008000",//Green
            "#006400",//DarkGreen
            "#0000FF",//Blue
            "#00008B",//DarkBlue
            "#000080",//Navy
            "#FFDAB9",//PeachPuff
            "#FFD700",//Gold
            "#FFC0CB",//Pink
            "#FFB6C1",//LightPink
            "#FFA500",//Orange
            "#FFA07A",//LightSalmon
            "#FF8C00",//DarkOrange
            "#FF7F50",//Coral
            "#FF69B4",//HotPink
            "#FF6347",//Tomato
            "#FF4500",//OrangeRed
            "#FF1493",//DeepPink
            "#FF00FF",//Fuchsia
            "#FF00FF",//Magenta
            "#FF0000",//Red
            "#9932CC",//DarkOrchid
            "#98FB98",//PaleGreen
            "#9400D3",//DarkViolet
            "#9370DB",//MediumPurple
            "#90EE90",//LightGreen
            "#8FBC8F",//DarkSeaGreen
            "#8B4513",//SaddleBrown
            "#8B008B",//DarkMagenta
            "#8B0000",//DarkRed
            "#8A2BE2",//BlueViolet
            "#87CEFA",//LightSkyBlue
            "#87CEEB",//SkyBlue
            "#808080",//Grey
            "#808000",//Olive
            "#800080",//Purple
            "#FDE8DD",
            "#F4D6D1",
            "#FFD0BC",
            "#800000",//Maroon
            "#7FFFD4",//Aquamarine
            "#7FFF00",//Chartreuse
            "#7CFC00",//LawnGreen
            "#7B68EE",//MediumSlateBlue
            "#778899",//LightSlateGrey
            "#708090",//SlateGrey
            "#6B8E23",//OliveDrab
            "#6A5ACD",//SlateBlue
            "#696969",//DimGrey
            "#66CDAA",//MediumAquamarine
            "#6495ED",//CornflowerBlue
            "#5F9EA0",//CadetBlue
            "#556B2F",//DarkOliveGreen
            "#4B0082",//Indigo
            "#48D1CC",//MediumTurquoise
            "#483D8B",//DarkSlateBlue

    };


    /**
     * Shows the palette grid in dialogColor. A palette cell leads to updateColor with its
     * position, and the custom button switches to the free color picker.
     */
    public void itemColorAdapter() {

        dialogColor.setContentView(R.layout.item_color_list);
        dialogColor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        TextView tv_cat_name = dialogColor.findViewById(R.id.tv_cat_name);
        TextView tv_back = dialogColor.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogColor.dismiss();
            }
        });
        TextView tv_custem = dialogColor.findViewById(R.id.tv_custem);
        tv_custem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is set here, before the picker returns, so it stays 1 whether or not onOk
                // runs.
                flag = 1;
                dialogColor.dismiss();
                openColorPicker();
            }
        });

        tv_cat_name.setText("SELECT COLOR");


        RecyclerView rv = dialogColor.findViewById(R.id.rv_sub_list);

        rv.setLayoutManager(new GridLayoutManager(this, 3));

        ColorListAdapter subCategoryAdapter = new ColorListAdapter(colorList, this, 1);
        rv.setAdapter(subCategoryAdapter);
        dialogColor.show();

    }

    void openColorPicker() {
        // The picker opens on bColor; only OK changes anything, by passing the color to
        // updateCustomColor.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, bColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancel was selected by the user
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                updateCustomColor(color);
            }
        });


        colorPicker.show();
    }


    /**
     * Reads the whole asset into memory in one read, sized by available(), and decodes it as
     * UTF-8. It returns null on IOException, which getBgImages treats as no data.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("thumbnail_bg.json");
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
     * Builds categories from the bundled JSON asset. The asset holds a "thumbnail_bg" array whose
     * entries have category_id, category_name and a category_list of objects with id, thumb_url
     * and image_url. The results are appended to thumbnail_bg and then shown through setupAdapter.
     */
    public void getBgImages() {

        String jsonStr = loadJSONFromAsset();
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray categoryArray = jsonObj.getJSONArray("thumbnail_bg");

                // A missing key or a wrong type in any entry throws JSONException, which ends the
                // whole parse at the catch below; categories added before that point stay in the
                // list.
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);

                    int category_id = c.getInt("category_id");
                    String category_name = c.getString("category_name");
                    JSONArray imageArray = c.getJSONArray("category_list");
                    ArrayList<BackgroundImage> images = new ArrayList<BackgroundImage>();

                    for (int j = 0; j < imageArray.length(); j++) {
                        JSONObject imageObject = imageArray.getJSONObject(j);

                        int id = imageObject.getInt("id");
                        String thumb_url = imageObject.getString("thumb_url");
                        String image_url = imageObject.getString("image_url");

                        // Each image carries its category name, taken from the enclosing entry.
                        images.add(new BackgroundImage(id, thumb_url, image_url, category_name));

                    }
                    thumbnail_bg.add(new MainBG(category_id, category_name, images));

                    Log.e("PosterActivity", "logoListArrayList: " + thumbnail_bg.size() + "///////logoCategoryArrayList: " + images.size());
                }
                setupAdapter();

            } catch (final JSONException e) {
                Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                // runOnUiThread makes sure the Toast is shown on the main thread whichever thread
                // this runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image1:
                index = 1;
                // When an interstitial is ready it is shown and the launch waits for its dismiss
                // callback, which reads index; otherwise the tile launches at once. The ratio
                // strings match the crop ratios used for the same tiles in ongetPosition.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("1:1");
                }
                break;
            case R.id.image2:
                index = 2;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("3:1");
                }
                break;
            case R.id.image3:
                index = 3;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("16:9");
                }
                break;
            case R.id.image4:
                index = 4;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("1:1");
                }
                break;
            case R.id.image5:
                index = 5;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("235:197");
                }
                break;
            case R.id.image6:
                // Tiles 6 to 9 launch directly and never show an ad.
                callActivity("92:35");
                break;
            case R.id.image7:
                callActivity("49:40");
                break;
            case R.id.image8:
                callActivity("56:17");
                break;
            case R.id.image9:
                callActivity("135:197");
                break;

            case R.id.ll_gallary:
                // ACTION_GET_CONTENT with a chooser; the picked image comes back as intent data in
                // onActivityResult under SELECT_PICTURE_FROM_GALLERY.
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);

                break;
            case R.id.ll_camera:
                // The camera writes the full image to the file given in EXTRA_OUTPUT, so
                // onActivityResult reads that file instead of the result intent.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                startActivityForResult(cameraIntent, SELECT_PICTURE_FROM_CAMERA);
                break;

            case R.id.ll_color:
                // With bgImageURL cleared, callActivity falls through to the custom or palette
                // color branches.
                bgImageURL = "";
                // This replaces the listener installed in loadInterstitialAd until the color
                // list opens; then loadInterstitialAd puts it back, so a later tile launches
                // PosterActivity for the stored index.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal and error both open the color grid, so a failed ad still
                        // reaches the palette; each path then restores the tile listener by
                        // building a new ad.
                        itemColorAdapter();
                        loadInterstitialAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        itemColorAdapter();
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The ad is shown as soon as it loads, so the grid appears only after the
                        // user closes it.
                        interstitialAd.show();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();
                break;
        }
    }


    /**
     * Asks for a width and a height and launches at their reduced ratio. The OK button only closes
     * the dialog, while Continue parses both fields; Integer.parseInt throws NumberFormatException
     * for empty or non-numeric text.
     */
    private void selectCustomSize() {

        // This local dialog hides the static field of the same name, so closeDialog does not
        // affect it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        //for dismiss background event

        dialog.setContentView(R.layout.dailog_custom_size_poster);
        final EditText edit_width, edit_hieght;
        edit_width = dialog.findViewById(R.id.edit_width);
        edit_hieght = dialog.findViewById(R.id.edit_hieght);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_conti = dialog.findViewById(R.id.btn_conti);
        btn_conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.e("WWWWW", "+++++++" + Integer.parseInt(edit_width.getText().toString()));
                Log.e("HHHHH", "+++++++" + Integer.parseInt(edit_hieght.getText().toString()));

                callActivity(ratio(Integer.parseInt(edit_width.getText().toString()), Integer.parseInt(edit_hieght.getText().toString())));

            }
        });
        dialog.show();
    }


    /**
     * Euclid's algorithm by recursion. For gcd(1920, 1080) the steps are (1080, 840), (840, 240),
     * (240, 120), (120, 0), giving 120. gcd(a, 0) is a, and gcd(0, 0) is 0, which would make ratio
     * divide by zero.
     */
    int gcd(int a, int b) {
        return (b != 0) ? gcd(b, a % b) : a;
    }

    /**
     * Reduces width and height by their gcd, so 1920 and 1080 give "16:9". If either part is still
     * above 20, both are integer-divided by 100, so 1000 and 701, whose gcd is 1, become "10:7".
     */
    String ratio(int numerator, int denominator) {
        int gcd = gcd(numerator, denominator);
        Log.e("gcd", "==" + gcd);
        int w_rate = numerator / gcd;
        int h_rate = denominator / gcd;
        if (w_rate > 20 || h_rate > 20) {
            w_rate = w_rate / 100;
            h_rate = h_rate / 100;
        }
        String ratioFinal = w_rate + ":" + h_rate;

        Log.e("ratioFinal", "====" + ratioFinal);
        return ratioFinal;
    }

    /**
     * Hides the tile panel if it is showing, then starts PosterActivity with the ratio, position
     * 0, the image URL as "profile" and a "hex" color. PosterActivity is started without expecting
     * a result.
     */
    private void callActivity(String ratio) {

        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }

        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("ratio", ratio);
        intent.putExtra("position", 0);
        intent.putExtra("profile", bgImageURL);

        // Priority is downloaded image, then custom color, then palette color. With an image the
        // hex is empty; a custom 0xFF4682B4 gives "#ff4682b4"; palette position 0 gives "#4682B4".
        if (!bgImageURL.equals("")) {
            intent.putExtra("hex", "");
        } else if (flag == 1) {
            Log.e("hex custom", "==" + hex);
            intent.putExtra("hex", "#" + hex);
        } else {
            intent.putExtra("hex", "" + colorList[colorPosition]);
        }
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);
    }

    /**
     * Public so code outside this class can close the see-more dialog once an item is picked
     * there.
     */
    public void closeDialog() {
        dialog.dismiss();
    }

    /**
     * Public for the same reason, for the color grid.
     */
    public void closeColorDialog() {
        dialogColor.dismiss();
    }

    /**
     * Preview for a solid color or a local file path. Opens the tile panel and fills all nine
     * tiles with crops of one source bitmap. cropInRatio needs a non-null bitmap, so type has to
     * be "Color" or "Temp_Path" and a path has to decode.
     */
    public void ongetPosition(String type, String value) {

        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);

        Bitmap myBitmap = null;


        if (type.equals("Color")) {

            // 300 by 300 is enough for a solid color, since any crop of it is the same color.
            myBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            // value carries the hex without '#', as produced by Integer.toHexString in
            // updateColor.
            myBitmap.eraseColor(Color.parseColor("#" + value));
        } else if (type.equals("Temp_Path")) {

            // decodeFile returns null if the file cannot be decoded.
            myBitmap = BitmapFactory.decodeFile(value);
        }

        // The loop and if-chain amount to nine calls in order; tile i+1 gets the ratio that
        // onClick sends for that tile.
        for (int i = 0; i < 9; i++) {

            if (i == 0) {
                image1.setImageBitmap(cropInRatio(myBitmap, 1, 1));
            } else if (i == 1) {
                image2.setImageBitmap(cropInRatio(myBitmap, 3, 1));
            } else if (i == 2) {
                image3.setImageBitmap(cropInRatio(myBitmap, 16, 9));
            } else if (i == 3) {
                image4.setImageBitmap(cropInRatio(myBitmap, 1, 1));
            } else if (i == 4) {
                image5.setImageBitmap(cropInRatio(myBitmap, 235, 197));
            } else if (i == 5) {
                image6.setImageBitmap(cropInRatio(myBitmap, 92, 35));
            } else if (i == 6) {
                image7.setImageBitmap(cropInRatio(myBitmap, 49, 40));
            } else if (i == 7) {
                image8.setImageBitmap(cropInRatio(myBitmap, 56, 17));
            } else if (i == 8) {
                image9.setImageBitmap(cropInRatio(myBitmap, 135, 197));
            }
        }

    }

    /**
     * If a rewarded video is loaded it is shown and uri is not applied here; the reward is handled
     * in onRewarded. Otherwise the image is applied at once through ongetPosition(uri).
     */
    public void openSaleActivity(String uri) {

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {

            ongetPosition(uri);
        }


    }

    /**
     * Stores uri as bgImageURL, so callActivity later sends it as "profile" with an empty hex. The
     * tiles fill in only after Glide finishes loading.
     */
    public void ongetPosition(String uri) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        Log.e("final url", "====" + uri);

        bgImageURL = uri;


        // Glide loads asynchronously into a 300 by 300 target. The application context ties the
        // request to the app rather than this activity, and onResourceReady runs on the main
        // thread, so the ImageViews can be set there.
        Glide.with(getApplicationContext())
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                        // Same nine ratios in the same order as the color and file overload.
                        for (int i = 0; i < 9; i++) {

                            if (i == 0) {
                                image1.setImageBitmap(cropInRatio(resource, 1, 1));
                            } else if (i == 1) {
                                image2.setImageBitmap(cropInRatio(resource, 3, 1));
                            } else if (i == 2) {
                                image3.setImageBitmap(cropInRatio(resource, 16, 9));
                            } else if (i == 3) {
                                image4.setImageBitmap(cropInRatio(resource, 1, 1));
                            } else if (i == 4) {
                                image5.setImageBitmap(cropInRatio(resource, 235, 197));
                            } else if (i == 5) {
                                image6.setImageBitmap(cropInRatio(resource, 92, 35));
                            } else if (i == 6) {
                                image7.setImageBitmap(cropInRatio(resource, 49, 40));
                            } else if (i == 7) {
                                image8.setImageBitmap(cropInRatio(resource, 56, 17));
                            } else if (i == 8) {
                                image9.setImageBitmap(cropInRatio(resource, 135, 197));
                            }
                        }

                    }
                });


    }


    /**
     * Center crop to widthRatio:heightRatio. removeHeight is the height that ratio needs at full
     * width, and removeWidth is the width it needs at full height. Keep the axis whose needed size
     * is smaller and cut the other from the middle. For 300x300 at 16:9, removeHeight is 168.75
     * and removeWidth is 533.3, so only the height branch runs: y = (int) 65.625 = 65, height 168,
     * giving 300x168.
     */
    public Bitmap cropInRatio(final Bitmap bitmap, int widthRatio, int heightRatio) {

        float bmpWidth = bitmap.getWidth();
        float bmpHeight = bitmap.getHeight();

        float removeHeight = getnewHeight(widthRatio, heightRatio, bmpWidth, bmpHeight);
        float removeWidth = getnewWidth(widthRatio, heightRatio, bmpWidth, bmpHeight);

        Bitmap dstBmp = null;


        // Too wide for the ratio: keep the full height and trim equal amounts from the left and
        // right.
        if (removeWidth < bmpWidth) {
            int x = (int) ((bmpWidth - removeWidth) / 2);
            int y = 0;
            int width = (int) removeWidth;
            int height = (int) bmpHeight;
            dstBmp = Bitmap.createBitmap(bitmap, x, y, width, height);
        }

        // Too tall for the ratio: keep the full width and trim from the top and bottom. For
        // 300x300 at 235:197, removeHeight is 251.49, so y = 24 and the height is 251.
        if (removeHeight < bmpHeight) {
            int x = 0;
            int y = (int) ((bmpHeight - removeHeight) / 2);
            int width = (int) bmpWidth;
            int height = (int) removeHeight;
            dstBmp = Bitmap.createBitmap(bitmap, x, y, width, height);
        }


        // An exact match, such as 1:1 on a 300x300 bitmap, returns the input object itself, not a
        // copy.
        if (removeWidth == bmpWidth) {
            if (removeHeight == bmpHeight) {
                dstBmp = bitmap;
            }
        }

        return dstBmp;

    }

    /**
     * Height that keeps bmpWidth at ratio widthRatio:heightRatio; getnewWidth below is the same
     * formula for width at bmpHeight.
     */
    private float getnewHeight(int widthRatio, int heightRatio, float bmpWidth, float bmpHeight) {
        return (bmpWidth * heightRatio) / widthRatio;
    }

    private float getnewWidth(int widthRatio, int heightRatio, float bmpWidth, float bmpHeight) {
        return (bmpHeight * widthRatio) / heightRatio;
    }


    /**
     * The first back press only hides an open tile panel; the next one leaves the activity.
     */
    @Override
    public void onBackPressed() {

        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Palette pick: flag is reset to 0 so callActivity uses colorList[position], while hex is
     * still filled for the preview. Color.parseColor("#4682B4") is 0xFF4682B4, whose toHexString
     * "ff4682b4" parses back as an AARRGGBB value.
     */
    public void updateColor(int color, int position) {
        flag = 0;
        colorPosition = position;
        bColor = color;
        hex = Integer.toHexString(color);
        ongetPosition("Color", hex);


    }

    /**
     * Custom pick; flag is not touched here because the custom button already set it to 1.
     */
    public void updateCustomColor(int color) {
        bColor = color;
        hex = Integer.toHexString(color);
        ongetPosition("Color", hex);


    }


    /**
     * Photo flow: a gallery or camera result is decoded within screen bounds, resized into the
     * static bitmap, and passed to CropActivity under request 4. A successful crop then starts
     * PosterActivity with ratio "cropImg" under request 1123. A result for 1123 passes the check
     * below but matches no branch.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled result is ignored. So is a null intent, except for the camera, whose image
        // arrives through EXTRA_OUTPUT rather than intent data, and for requests 4 and 1123.
        if (resultCode != RESULT_OK || intent == null && requestCode != SELECT_PICTURE_FROM_CAMERA && requestCode != 4 && requestCode != 1123) {
        } else {

            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                Uri imageUri;

                try {
                    // The check above ensures a non-null intent for gallery results, so getData
                    // can be called.
                    imageUri = intent.getData();
                    bitmap = Constants.getBitmapFromUri(this, imageUri, screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);

                    Intent intentSend = new Intent(SelectBGActivity.this, CropActivity.class);
                    intentSend.putExtra("value", "image");
                    startActivityForResult(intentSend, 4);

                } catch (final Exception ex) {
                    ex.printStackTrace();
                }

            }

            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                Uri imageUri;

                try {

                    // Reads the file the camera was told to write through EXTRA_OUTPUT.
                    imageUri = Uri.fromFile(tempImageFile);

                    bitmap = Constants.getBitmapFromUri(this, imageUri, screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);

                    Intent intentSend = new Intent(SelectBGActivity.this, CropActivity.class);
                    intentSend.putExtra("value", "image");
                    startActivityForResult(intentSend, 4);

                } catch (final Exception ex) {
                    ex.printStackTrace();
                }

            }

            // The crop screen's Done (RESULT_OK) for request 4 starts PosterActivity.
            if (requestCode == 4) {
                // "cropImg" stands in place of a ratio string, and no background extras are set on
                // this path.
                final Intent i = new Intent(this, PosterActivity.class);
                i.putExtra("ratio", "cropImg");
                i.putExtra("loadUserFrame", true);
                startActivityForResult(i, 1123);
            }

        }

    }


    /**
     * Passes resume and pause to the rewarded ad so it can follow the activity's lifecycle.
     */
    @Override
    public void onResume() {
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

        // interstitialAd is created in loadInterstitialAd, so the check covers a destroy before
        // it was set.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // adView is always created in onCreate, so it needs no null check.
        adView.destroy();

        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }


    /**
     * Requests a rewarded video with a default AdRequest. It is called at start and after each
     * close, since a shown rewarded ad cannot be shown again.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    /**
     * Stores "video_ad" as true through Config and redraws the category rows so they can reflect
     * that stored value.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Config.SaveBool("video_ad", true, SelectBGActivity.this);
        snapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next rewarded video so a later openSaleActivity can show one.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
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
    public void onRewardedVideoCompleted() {

    }


    /**
     * Creates a new InterstitialAd on every call, replacing the previous object, attaches the
     * tile-launch listener and starts loading. It is called from onCreate and after each ad in the
     * color flow, which brings the tile listener back.
     */
    private void loadInterstitialAd() {


        // Because the ad object is replaced, only the newest one is destroyed in onDestroy.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_ad_unit_id));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // index holds the last tapped tile from 1 to 5, and the ratios repeat those in
            // onClick; with any other value, dismissing the ad launches nothing.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (index == 1) {
                    callActivity("1:1");
                } else if (index == 2) {
                    callActivity("3:1");
                } else if (index == 3) {
                    callActivity("16:9");
                } else if (index == 4) {
                    callActivity("1:1");
                } else if (index == 5) {
                    callActivity("235:197");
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

        // The load result is not acted on here; onAdLoaded does nothing, so the ad waits until a
        // tile tap finds isAdLoaded true.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {


        // Each InterstitialAd object is loaded here once, right after loadInterstitialAd creates
        // it.
        interstitialAd.loadAd();

    }

}
