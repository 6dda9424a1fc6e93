/*
 * Shows country names in grid cells with no header, so adapter positions equal list indices.
 */
package unnamed;

import android.content.Context;

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.CountryModel;

import java.util.ArrayList;

public class PodcastCountryAdapter extends BaseRadioAdapter<CountryModel> {
    public PodcastCountryAdapter(Context context, ArrayList<CountryModel> listCountries) {
        super(context, listCountries, null, R.layout.item_grid);
    }
}
