/*
 * Shows the items for one tag in a three-column staggered grid. newInstance stores the tag in the
 * arguments, onCreate reads it into tag unless it is already set, and onCreateView inflates the
 * layout and starts an asynchronous Retrofit request whose response fills the grid. The progress
 * bar is visible while the request is pending and hidden on response or failure.
 */
package com.talrevio.popularmusicradio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.CountriesResponseItem;
import com.talrevio.popularmusicradio.services.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.RetrofitClient;
import unnamed.TagCountriesAdapter;

public class FragmentTagWiseList extends Fragment {
    /**
     * Reassigned to the newest fragment in every onCreate.
     */
    public static FragmentTagWiseList instance;
    /**
     * A non-null value set before onCreate takes precedence over the "tag" argument.
     */
    public String tag = null;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    /**
     * Requires progressBar and recyclerView to be bound already. The layout manager is set only
     * when a response arrives. On failure only the progress bar is hidden, so the grid stays
     * empty.
     */
    private void loadTags() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface =
                RetrofitClient.getClient().create(ApiInterface.class);
        Call<List<CountriesResponseItem>> call =
                apiInterface.getTagWiseList(tag);
        call.enqueue(new Callback<List<CountriesResponseItem>>() {
            @Override
            public void onResponse(final Call<List<CountriesResponseItem>> call, Response<List<CountriesResponseItem>> response) {
                progressBar.setVisibility(View.GONE);

                // The body list is handed to the adapter together with the "Tags" label.
                TagCountriesAdapter adapter = new TagCountriesAdapter(getActivity(), response.body(), "Tags");
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<List<CountriesResponseItem>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the tag under the "tag" key, where onCreate reads it back.
     */
    public static FragmentTagWiseList newInstance(String tag) {

        Bundle args = new Bundle();

        FragmentTagWiseList fragment = new FragmentTagWiseList();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (getArguments() != null && tag == null) {
            tag = getArguments().getString("tag");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tag_wise_list, container, false);

        progressBar = view.findViewById(R.id.progressbar);
        recyclerView = view.findViewById(R.id.recycler_view_tags);
        // Runs after both views are found, because loadTags and its callbacks use them.
        loadTags();
        return view;
    }

}
