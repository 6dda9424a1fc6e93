package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.popularmusicradio.R;

public class FragmentRadioListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final LinearLayout layoutTopHeader;
    public final TextView tvMessage;

    public FragmentRadioListBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        layoutTopHeader = root.findViewById(R.id.layoutTopHeader);
        tvMessage = root.findViewById(R.id.tvMessage);
    }
}
