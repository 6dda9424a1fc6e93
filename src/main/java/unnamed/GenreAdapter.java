/*
 * Shows genre names in grid cells, with an optional header view taking the first position, which
 * spans the full width in setUpGridLayout.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.GenreModel;

import java.util.ArrayList;

public class GenreAdapter extends BaseRadioAdapter<GenreModel> {
    public GenreAdapter(Context context, ArrayList<GenreModel> listGenres, View headerView) {
        super(context, listGenres, headerView, R.layout.item_grid);
    }
}
