/*
 * Retrofit turns each method into a GET on a path relative to the base URL, with the arguments as
 * query parameters; Gson converts the JSON bodies into the declared models.
 */
package com.talrevio.popularmusicradio.services;

import com.talrevio.popularmusicradio.model.CountriesResponseItem;
import com.talrevio.popularmusicradio.model.CountryModel;
import com.talrevio.popularmusicradio.model.GenreModel;
import com.talrevio.popularmusicradio.model.RadioModel;
import com.talrevio.popularmusicradio.model.TopRadioModel;
import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The radio API; the query map filters radios by tag, country, name (q) or podcast. */
public interface ApiInterface {
    /**
     * This endpoint answers with a bare list rather than a ResultModel.
     */
    @GET("tagwise")
    Call<List<CountriesResponseItem>> getTagWiseList(@Query("tag") String tag);

    /**
     * For example, page 0, limit 8 and {q=rock} request radios?page=0&limit=8&q=rock.
     */
    @GET("radios")
    Call<ResultModel<RadioModel>> getRadios(@Query("page") int page, @Query("limit") int limit,
                                            @QueryMap Map<String, String> query);

    @GET("top")
    Call<ResultModel<TopRadioModel>> getTopRadios(@Query("limit") int limit);

    @GET("genres")
    Call<ResultModel<GenreModel>> getGenres();

    @GET("podcast-countries")
    Call<ResultModel<CountryModel>> getPodcastCountries();
}
