package com.mivira.thumbnail.maker.callApi;

import com.mivira.thumbnail.model.PosterBG;
import com.mivira.thumbnail.model.PosterCategoryList;
import com.mivira.thumbnail.model.PosterKey;
import com.mivira.thumbnail.model.PosterWithList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The content server's calls. Each call but the first sends the key that the first one issued.
 */
public interface ApiInterface {

    @GET("key")
    Call<PosterKey> getPosterKey(@Query("device") int device);

    @GET("poster/category")
    Call<PosterCategoryList> getPosterCatList(@Query("key") String key, @Query("device") int device);

    /**
     * catId 0 asks for every category and ratio "0" for every ratio.
     */
    @GET("poster/list")
    Call<PosterWithList> getPosterCatListFull(@Query("key") String key, @Query("device") int device,
                                              @Query("cat_id") int catId, @Query("ratio") String ratio);

    @GET("background")
    Call<PosterBG> getBackgroundFull(@Query("key") String key, @Query("device") int device);
}
