/*
 * Reuses radio rows as fixed-width cards for a horizontal list, with the menu button hidden.
 * Favourite changes still reach the listener set through setOnFavoriteListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.RadioModel;

import java.util.ArrayList;

/** Radio cards of a horizontal section, with no menu. */
public class RadioHorizontalAdapter extends RadioListAdapter {
    /**
     * Inherits the empty default of onShowMenu, so an implementation only needs to supply
     * onFavorite.
     */
    public interface OnFavoriteListener extends OnRadioActionListener {
    }

    public RadioHorizontalAdapter(Context context, ArrayList<RadioModel> listModels) {
        super(context, listModels, null);
    }

    public void setOnFavoriteListener(OnFavoriteListener onFavoriteListener) {
        setOnRadioActionListener(onFavoriteListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The view was inflated with its parent and already has layout params, so only the width
        // changes.
        holder.itemView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.radio_card_width);
        holder.itemView.findViewById(R.id.btnMenu).setVisibility(View.GONE);
        return holder;
    }
}
