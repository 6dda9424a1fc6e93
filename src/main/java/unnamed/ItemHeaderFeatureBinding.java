package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrevio.popularmusicradio.R;

public class ItemHeaderFeatureBinding extends ViewDataBinding {
    public final LinearLayout layoutContent;
    public final TextView tvFeatureTitle;

    public ItemHeaderFeatureBinding(View root) {
        super(root);
        layoutContent = root.findViewById(R.id.layoutContent);
        tvFeatureTitle = root.findViewById(R.id.tvFeatureTitle);
    }
}
