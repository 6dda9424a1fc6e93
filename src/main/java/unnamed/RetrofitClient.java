/*
 * Builds one Retrofit instance on first use and returns it afterwards. The method is synchronized
 * so that two worker threads cannot both build it. The base URL comes from a string resource
 * through RadioApplication, so the application's onCreate must already have run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.RadioApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    /** Calls back on the main looper, as Retrofit does on a phone. */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(RadioApplication.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
