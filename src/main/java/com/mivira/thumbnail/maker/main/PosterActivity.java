/*
 * Shows one poster area whose content comes from one of three sources chosen in onCreate: the
 * static CropActivity.croppedBitmap, a URL or colour from the Intent, or a template looked up on
 * the content server. Every path goes through setRatio, which stores the ratio and sizes the
 * ImageView. The stored ratio is sent to the background chooser. An OK answer from the chooser
 * goes through showPoster again.
 */
package com.mivira.thumbnail.maker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mivira.thumbnail.R;
import com.mivira.thumbnail.maker.callApi.ApiClient;
import com.mivira.thumbnail.maker.callApi.ApiInterface;
import com.mivira.thumbnail.maker.newClass.SelectOtherBGActivity;
import com.mivira.thumbnail.model.PosterDataList;
import com.mivira.thumbnail.model.PosterKey;
import com.mivira.thumbnail.model.PosterThumbFull;
import com.mivira.thumbnail.model.PosterWithList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster screen. Its caller asks for a background ("ratio" W:H with an image URL in
 * "profile" or a colour in "hex"), for the cropped picture ("ratio" cropImg) or for a template
 * ("pos_id" and "cat_id"). The Background control changes the background through
 * SelectOtherBGActivity.
 */
public class PosterActivity extends AppCompatActivity {

    /**
     * onActivityResult checks this request code so that only the chooser's answer changes the
     * poster.
     */
    private static final int SELECT_BACKGROUND = 1125;

    ImageView ivPoster;
    /**
     * Holds the ratio last applied by setRatio, in W:H form; it is null until a source has been
     * shown.
     */
    String ratio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster);

        ivPoster = findViewById(R.id.iv_poster);
        findViewById(R.id.tv_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PosterActivity.this, SelectOtherBGActivity.class);
                intent.putExtra("ratio", ratio);
                startActivityForResult(intent, SELECT_BACKGROUND);
            }
        });

        Intent intent = getIntent();
        String askedRatio = intent.getStringExtra("ratio");
        // The cut's own pixel size becomes the ratio; for example, a 240x32 bitmap gives "240:32".
        // CropActivity must already have set the field.
        if ("cropImg".equals(askedRatio)) {
            Bitmap bitmap = CropActivity.croppedBitmap;
            setRatio(bitmap.getWidth() + ":" + bitmap.getHeight());
            ivPoster.setImageBitmap(bitmap);
        } else if (askedRatio != null) {
            showPoster(askedRatio, intent.getStringExtra("profile"), intent.getStringExtra("hex"));
        } else {
            // Without either extra both ids are 0, so the lookup asks for every category and
            // matches only a poster whose id is 0.
            getPosKeyAndCall(intent.getIntExtra("pos_id", 0), intent.getIntExtra("cat_id", 0));
        }
    }

    /**
     * Shows the image at imageUrl, or fills the poster with color ("#RRGGBB" or "#AARRGGBB") when
     * imageUrl is empty.
     */
    void showPoster(String ratio, String imageUrl, String color) {
        setRatio(ratio);
        if (imageUrl == null || imageUrl.isEmpty()) {
            // Clearing cancels any pending Glide load for this view, which could otherwise finish
            // later and replace the colour.
            Glide.clear(ivPoster);
            ivPoster.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        } else {
            Glide.with(this).load(imageUrl).into(ivPoster);
        }
    }

    /**
     * Sizes the poster area to ratio ("W:H"), as large as fits the screen's width and three
     * quarters of its height.
     */
    void setRatio(String ratio) {
        this.ratio = ratio;
        String[] parts = ratio.split(":");
        // Example on a 1080x1920 screen: "16:9" gives height round(1080/1.78) = 608, which is
        // under the cap of 1440, so the area is 1080x608. "1:3" gives 3240, so the height drops to
        // 1440 and the width becomes 480.
        float aspect = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = Math.round(width / aspect);
        if (height > metrics.heightPixels * 3 / 4) {
            height = metrics.heightPixels * 3 / 4;
            width = Math.round(height * aspect);
        }
        ivPoster.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * Finds the template posId among every poster of category catId: a key first, then the list.
     */
    void getPosKeyAndCall(final int posId, final int catId) {
        // ApiClient's executor runs the callbacks on the main thread, so showPoster may touch
        // views from inside them.
        final ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        service.getPosterKey(1).enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    // The list call needs the key from the first answer, so it is started only
                    // from inside that answer. A null body throws here and is caught below.
                    service.getPosterCatListFull(response.body().getKey(), 1, catId, "0").enqueue(new Callback<PosterWithList>() {
                        @Override
                        public void onResponse(Call<PosterWithList> call, Response<PosterWithList> response) {
                            try {
                                for (PosterDataList category : response.body().getData()) {
                                    for (PosterThumbFull poster : category.getPoster_list()) {
                                        // Every match calls showPoster, so the last matching
                                        // poster wins; when nothing matches, nothing is shown.
                                        if (poster.getPost_id() == posId) {
                                            showPoster(poster.getRatio(), poster.getPost_thumb(), null);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<PosterWithList> call, Throwable t) {
                            Log.e("onFailure poster", "=====" + t.getMessage());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure poster key", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser's result carries the colour under "color" rather than the "hex" that
        // onCreate reads. data is read only after RESULT_OK.
        if (requestCode == SELECT_BACKGROUND && resultCode == RESULT_OK) {
            showPoster(data.getStringExtra("ratio"), data.getStringExtra("profile"), data.getStringExtra("color"));
        }
    }
}
