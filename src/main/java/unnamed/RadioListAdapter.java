/*
 * Binds radios into item_radio rows and adds a favourite checkbox and a menu button, whose events
 * both go to one OnRadioActionListener. Placeholder rows are hidden but keep their space.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.RadioModel;

import java.util.ArrayList;

/**
 * Radio rows with a favourite box and a menu; a placeholder model keeps an empty row.
 */
public class RadioListAdapter extends BaseRadioAdapter<RadioModel> {
    public interface OnRadioActionListener {
        void onFavorite(RadioModel station, boolean isChecked);

        default void onShowMenu(View v, RadioModel station, boolean isShareClicked) {
        }
    }

    private OnRadioActionListener onRadioActionListener;

    public RadioListAdapter(Context context, ArrayList<RadioModel> listModels, View headerView) {
        super(context, listModels, headerView, R.layout.item_radio);
    }

    public void setOnRadioActionListener(OnRadioActionListener onRadioActionListener) {
        this.onRadioActionListener = onRadioActionListener;
    }

    @Override
    protected void onBindModel(View view, RadioModel station) {
        view.setVisibility(station.isPlaceholder() ? View.INVISIBLE : View.VISIBLE);
        CheckBox cbFavorite = view.findViewById(R.id.cbFavorite);
        // The listener is removed before setChecked, so binding a recycled row reports no change
        // for the station it showed before.
        cbFavorite.setOnCheckedChangeListener(null);
        cbFavorite.setChecked(station.isFavorite());
        cbFavorite.setOnCheckedChangeListener((button, isChecked) -> {
            // The model is updated first, so a later rebind shows the new state.
            station.setFavorite(isChecked);
            // Called without a null check, so a listener must be set before rows can be tapped.
            onRadioActionListener.onFavorite(station, isChecked);
        });
        view.findViewById(R.id.btnMenu).setOnClickListener(v -> onRadioActionListener.onShowMenu(v, station, false));
    }
}
