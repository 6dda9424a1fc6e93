package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.popularmusicradio.R;

public class ItemHeaderSearchBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final RecyclerView recyclerView;
    public final View layoutList;

    public ItemHeaderSearchBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvSubtitle = root.findViewById(R.id.tvSubtitle);
        recyclerView = root.findViewById(R.id.recyclerView);
        layoutList = root.findViewById(R.id.layoutList);
    }
}
