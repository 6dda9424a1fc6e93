/*
 * Shows a tag's stations in grid cells; the context must be MainActivity, because the click
 * handler casts to it.
 */
package unnamed;

import android.content.Context;

import com.talrevio.popularmusicradio.MainActivity;
import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.CountriesResponseItem;
import com.talrevio.popularmusicradio.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

/** A tap plays the station with the whole list queued. */
public class TagCountriesAdapter extends BaseRadioAdapter<CountriesResponseItem> {
    public TagCountriesAdapter(Context context, List<CountriesResponseItem> listStations, String source) {
        super(context, listStations, null, R.layout.item_grid);
        // Java generics do not accept a List<CountriesResponseItem> as a List<RadioModel>, so the
        // items are copied into a new list of the supertype.
        setOnItemClickListener(item ->
                ((MainActivity) context).startPlayingList(item, new ArrayList<RadioModel>(listStations)));
    }
}
