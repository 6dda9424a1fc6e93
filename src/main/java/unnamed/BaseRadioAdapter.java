/*
 * Binds a list of any model type into rows of one layout, whose TextView tvName shows the model's
 * toString(). When a header view is given, it takes position 0 and shifts every model down by one.
 * Subclasses add their own binding in onBindModel, which runs after the name, colour and click
 * listener are set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.popularmusicradio.R;

import java.util.List;

/**
 * Rows named by their models' toString(), under an optional header view as row 0; a null list has no rows.
 */
public class BaseRadioAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    private static final int TYPE_HEADER = -1;
    protected final Context context;
    /**
     * Held by reference, so callers that change the list must notify the adapter.
     */
    private final List<T> listModels;
    private final View headerView;
    private final int layoutId;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRadioAdapter(Context context, List<T> listModels, View headerView, int layoutId) {
        this.context = context;
        this.listModels = listModels;
        this.headerView = headerView;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    @Override
    public int getItemCount() {
        return (headerView != null ? 1 : 0) + (listModels != null ? listModels.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the header; all model rows share type 0.
        return isHeader(position) ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass; the single header view is reused
        // rather than inflated.
        return new RecyclerView.ViewHolder(viewType == TYPE_HEADER ? headerView
                : LayoutInflater.from(context).inflate(layoutId, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) return;
        // With a header, position 3 reads model 2.
        T model = listModels.get(headerView != null ? position - 1 : position);
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        tvName.setText(String.valueOf(model));
        // The colour is read on each bind, so a rebind follows a theme change.
        tvName.setTextColor(ContextCompat.getColor(context, ThemeUtils.isDarkMode(context)
                ? R.color.dark_text_main_color : R.color.light_text_main_color));
        // Cleared when no listener is set, so a recycled view keeps no stale click.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick(model));
        onBindModel(holder.itemView, model);
    }

    protected void onBindModel(View view, T model) {
    }
}
