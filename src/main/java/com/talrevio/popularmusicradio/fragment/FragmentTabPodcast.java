/*
 * Builds the podcast tab: a grid of podcast countries with a search bar and a header above it that
 * shows its own horizontal country list. loadListModels keeps a successful country fetch in
 * fetchedCountries. createAdapter copies that list into podcastCountries for the header and builds
 * the grid from the list the base class passes in. Tapping a country in either list opens it, and
 * a search submit goes to searchPodcast. The grid has three columns in portrait and two in
 * landscape.
 */
package com.talrevio.popularmusicradio.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.CountryModel;
import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ItemFormSearchBinding;
import unnamed.BaseRadioAdapter;
import unnamed.ThemeUtils;
import unnamed.FragmentRadioListBinding;
import unnamed.ItemHeaderSearchBinding;
import unnamed.RadioRepository;
import unnamed.ViewUtils;
import unnamed.PodcastCountryAdapter;

public class FragmentTabPodcast extends XRadioListFragment<CountryModel> {
    private ItemHeaderSearchBinding headerBinding;
    private ItemFormSearchBinding searchBinding;
    /**
     * fetchedCountries keeps the last successful fetch, so a later failed fetch leaves it
     * unchanged. podcastCountries is the header's own copy and is rebuilt on every createAdapter.
     */
    private ArrayList<CountryModel> fetchedCountries, podcastCountries;

    private void onPodcastCountryClicked(CountryModel country) {
        mainActivity.goToCountry(country);
    }

    private void onPodcastAdapterItemClicked(CountryModel country) {
        mainActivity.goToCountry(country);
    }

    private boolean onSearchEditorAction(TextView v,
                                         int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideSoftKeyboard(mainActivity, searchBinding.edSearch);
            String searchString = (searchBinding.edSearch.getText() != null ?
                    searchBinding.edSearch.getText().toString() : "");
            if (!TextUtils.isEmpty(searchString)) {
                searchBinding.edSearch.setText("");
                mainActivity.searchPodcast(searchString);
            }
            return true;
        }
        return false;
    }

    /**
     * Detaches the old adapter before clearing its list, so the RecyclerView never binds from a
     * list that is being emptied. Example: fetchedCountries null gives a count of 0, layoutList is
     * hidden and no adapter is set; five fetched countries give a visible five-item header list.
     */
    private void updateCountryList() {
        headerBinding.recyclerView.setAdapter(null);
        if (podcastCountries != null) {
            podcastCountries.clear(); podcastCountries = null;
        }
        // A copy, so clearing it leaves fetchedCountries whole.
        podcastCountries = (fetchedCountries != null ? new ArrayList<>(fetchedCountries) : null);
        int countryCount = (podcastCountries != null ? podcastCountries.size() : 0);
        headerBinding.layoutList.setVisibility(countryCount > 0 ? View.VISIBLE : View.GONE);
        if (countryCount > 0) {
            BaseRadioAdapter<CountryModel> adapter =
                    new PodcastCountryAdapter(mainActivity, podcastCountries);
            adapter.setOnItemClickListener((item) -> onPodcastAdapterItemClicked(item));
            headerBinding.recyclerView.setAdapter(adapter);
        }
    }

    private void setupHeader(boolean isDark) {
        // Inflated against the grid's RecyclerView only for layout params, then added to
        // layoutTopHeader after the search bar. It therefore sits above the grid rather than
        // inside its rows.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_search, ((FragmentRadioListBinding)viewBinding).recyclerView, false);
        if (isDark) {
            final int mainColor = ContextCompat.getColor(mainActivity, R.color.dark_text_main_color);
            headerBinding.tvTitle.setTextColor(mainColor);
            headerBinding.tvSubtitle.setTextColor(mainColor);
        }
        setUpRecyclerView(headerBinding.recyclerView);
        ((FragmentRadioListBinding)viewBinding).layoutTopHeader.addView(headerBinding.getRoot());
    }

    private void setupSearchBar(boolean isDark) {
        searchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search, ((FragmentRadioListBinding)viewBinding).layoutTopHeader, false);
        if (isDark) {
            final int mainColor = ContextCompat.getColor(mainActivity, R.color.dark_text_main_color),
                    secondColor = ContextCompat.getColor(mainActivity, R.color.dark_text_second_color);
            searchBinding.tvTitle.setTextColor(mainColor);
            searchBinding.edSearch.setTextColor(mainColor);
            searchBinding.edSearch.setHintTextColor(secondColor);
            searchBinding.layoutSearch.setBackgroundResource(R.drawable.bg_dark_edit_search);
            TextViewCompat.setCompoundDrawableTintList(searchBinding.tvIconSearch,
                    ContextCompat.getColorStateList(mainActivity, R.color.dark_text_second_color));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((FragmentRadioListBinding)viewBinding).layoutTopHeader.addView(searchBinding.getRoot(), params);
        searchBinding.edSearch.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
    }

    @Override
    public ResultModel<CountryModel> loadListModels(int page, int limit) {
        // Offline, this returns null and fetchedCountries is unchanged. Online, the first request
        // feeds the header list and is kept only if it succeeds, while the grid receives a second
        // request's result, so the two lists come from separate responses.
        if (ViewUtils.isOnline(mainActivity)) {
            ResultModel<CountryModel> countryResult =
                    RadioRepository.getPodcastCountries();
            if (countryResult != null && countryResult.isResultOk())
                fetchedCountries = countryResult.getListModels();
            return RadioRepository.getPodcastCountries();
        }
        else return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (podcastCountries != null) {
            podcastCountries.clear(); podcastCountries = null;
        }
    }

    @Override
    public void setUpUI() {
        // Uses three columns in portrait and two in landscape, and adds a small horizontal padding
        // around the grid.
        int columnCount = 3,
                orientation = mainActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            columnCount = 2;
        setUpGridLayout(1, columnCount);

        int smallMargin = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        ((FragmentRadioListBinding)viewBinding).recyclerView.setPadding(
                smallMargin, 0, smallMargin, 0);

        final boolean isDark = ThemeUtils.isDarkMode(mainActivity);
        // The search bar is added to layoutTopHeader before the header, so it appears above it.
        setupSearchBar(isDark);
        setupHeader(isDark);
    }

    @Override
    public void refreshItem(int position) {
        // The header sits above the grid, not in its rows.
        super.refreshItem(position);
    }

    @Override
    public void onThemeChanged(boolean isDark) {
        // Each binding is recoloured only if setUpUI has created it. Here the search icon takes
        // the hint colour, while at setup it takes the second text colour.
        super.onThemeChanged(isDark);
        final int mainColor = ContextCompat.getColor(mainActivity, isDark ?
                R.color.dark_text_main_color : R.color.light_text_main_color),
                secondColor = ContextCompat.getColor(mainActivity, isDark ?
                        R.color.dark_text_second_color : R.color.light_text_second_color);
        if (headerBinding != null) {
            headerBinding.tvTitle.setTextColor(mainColor);
            headerBinding.tvSubtitle.setTextColor(mainColor);
        }
        if (searchBinding != null) {
            searchBinding.tvTitle.setTextColor(mainColor);
            searchBinding.edSearch.setTextColor(mainColor);
            searchBinding.edSearch.setHintTextColor(secondColor);
            TextViewCompat.setCompoundDrawableTintList(searchBinding.tvIconSearch,
                    ContextCompat.getColorStateList(mainActivity, isDark
                            ? R.color.dark_text_hint_color : R.color.light_text_hint_color));
            searchBinding.layoutSearch.setBackgroundResource(
                    isDark ?
                            R.drawable.bg_dark_edit_search : R.drawable.bg_light_edit_search);
        }
    }

    /**
     * The main grid shows the loaded listCountries; the header shows podcastCountries.
     */
    @Override
    public BaseRadioAdapter<CountryModel> createAdapter(ArrayList<CountryModel> listCountries) {
        ((FragmentRadioListBinding)viewBinding).layoutTopHeader.setVisibility(View.VISIBLE);
        // Refreshed whenever the grid adapter is rebuilt, so the header reflects the latest
        // successful fetch.
        updateCountryList();
        BaseRadioAdapter<CountryModel> adapter =
                new PodcastCountryAdapter(mainActivity, listCountries);
        adapter.setOnItemClickListener((item) -> onPodcastCountryClicked(item));
        return adapter;
    }
}
