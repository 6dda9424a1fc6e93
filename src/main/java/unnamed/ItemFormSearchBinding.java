package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrevio.popularmusicradio.R;

public class ItemFormSearchBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final EditText edSearch;
    public final TextView tvIconSearch;
    public final View layoutSearch;

    public ItemFormSearchBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        edSearch = root.findViewById(R.id.edSearch);
        tvIconSearch = root.findViewById(R.id.tvIconSearch);
        layoutSearch = root.findViewById(R.id.layoutSearch);
    }
}
