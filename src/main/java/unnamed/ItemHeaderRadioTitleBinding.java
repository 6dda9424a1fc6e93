package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.popularmusicradio.R;

public class ItemHeaderRadioTitleBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvSeeMore;
    public final View btnTags;
    public final View btnPodcasts;
    public final RecyclerView recyclerView;

    public ItemHeaderRadioTitleBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvSeeMore = root.findViewById(R.id.tvSeeMore);
        btnTags = root.findViewById(R.id.btnTags);
        btnPodcasts = root.findViewById(R.id.btnPodcasts);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
