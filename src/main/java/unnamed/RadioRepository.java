/*
 * Each call builds the service from the shared Retrofit client, runs the request synchronously and
 * returns the parsed body. Any exception, or a non-success HTTP reply whose body is null, comes
 * back as null, so callers test for null before isResultOk.
 */
package unnamed;

import android.content.Context;

import com.talrevio.popularmusicradio.model.CountryModel;
import com.talrevio.popularmusicradio.model.GenreModel;
import com.talrevio.popularmusicradio.model.RadioModel;
import com.talrevio.popularmusicradio.model.TopRadioModel;
import com.talrevio.popularmusicradio.services.ApiInterface;
import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;

/** Calls of the radio API, made off the main thread; a failed call gives null. */
public class RadioRepository {
    private static ApiInterface api() {
        return RetrofitClient.getClient().create(ApiInterface.class);
    }

    private static <T> T execute(Call<T> call) {
        try {
            // execute() blocks on the network, and Android refuses network access on the main
            // thread, so callers run these methods from a worker thread.
            return call.execute().body();
        } catch (Exception e) {
            return null;
        }
    }

    public static ResultModel<TopRadioModel> getTopRadios(Context context, int limit) {
        return execute(api().getTopRadios(limit));
    }

    public static ResultModel<RadioModel> getRadios(Context context, int page, int limit) {
        // An empty map adds no filters, so this pages through all radios.
        return getRadios(page, limit, Collections.emptyMap());
    }

    public static ResultModel<RadioModel> getRadios(int page, int limit, Map<String, String> query) {
        return execute(api().getRadios(page, limit, query));
    }

    public static ResultModel<GenreModel> getGenres() {
        return execute(api().getGenres());
    }

    public static ResultModel<CountryModel> getPodcastCountries() {
        return execute(api().getPodcastCountries());
    }
}
