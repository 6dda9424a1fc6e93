/*
 * Builds the live-radio tab: a paged station list with a search bar above it and an Appodeal MREC
 * ad that is set up in setUpUI. When top radios have loaded, the list's first row is a feature
 * header holding a horizontal New Releases section. loadListModels does the fetching; on page 0 it
 * also fetches top radios into topRadioModel and marks favourites in their lists, and
 * createAdapter rebuilds the header sections from that field. onFavoriteChanged sends favourite
 * changes back to the sections by updating the matching item and refreshing its row on the UI
 * thread. featureBinding is created in setUpUI and is used by createAdapter and onThemeChanged, so
 * setUpUI has to run first.
 */
package com.talrevio.popularmusicradio.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MrecCallbacks;
import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.RadioApplication;
import com.talrevio.popularmusicradio.model.RadioModel;
import com.talrevio.popularmusicradio.model.TopRadioModel;
import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.FragmentRadioListBinding;
import unnamed.ItemFormSearchBinding;
import unnamed.ItemHeaderFeatureBinding;
import unnamed.ItemHeaderRadioTitleBinding;
import unnamed.BaseRadioAdapter;
import unnamed.RadioHorizontalAdapter;
import unnamed.RadioListAdapter;
import unnamed.ThemeUtils;
import unnamed.RadioRepository;
import unnamed.ViewUtils;

public class FragmentTabLive extends XRadioListFragment<RadioModel> {
    /**
     * Feature header created in initFeatureHeaderAndAds. Its layoutContent holds the section
     * headers, and RadioListAdapter gets its root as the header view only while topRadioModel is
     * non-null.
     */
    private ItemHeaderFeatureBinding featureBinding;
    private ItemFormSearchBinding searchBinding;
    /**
     * Set only by a successful page-0 top-radio fetch; a failed fetch leaves the previous value in
     * place. While it is non-null the main list carries a header row, which shifts positions in
     * refreshItem.
     */
    private TopRadioModel topRadioModel;
    /**
     * Each adapter is null until createSectionAdapter builds its section, and is null again
     * whenever that section is missing or empty; onFavoriteChanged relies on these null checks.
     */
    private RadioHorizontalAdapter newReleasesAdapter, editorChoicesAdapter;

    /**
     * Inflates with layoutContent as parent only for layout params, without attaching, then adds
     * the view explicitly at full width and wrap-content height. Dark colours are applied only at
     * inflation time, which is why onThemeChanged rebuilds the section instead of recolouring it.
     */
    private ItemHeaderRadioTitleBinding inflateSectionHeader(String title, boolean isDark) {
        ItemHeaderRadioTitleBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.item_header_radio_title, featureBinding.layoutContent, false);
        headerBinding.tvTitle.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        featureBinding.layoutContent.addView(headerBinding.getRoot(), params);
        if (isDark) {
            headerBinding.tvTitle.setTextColor(ContextCompat.getColor(mainActivity, R.color.dark_text_main_color));
            headerBinding.tvSeeMore.setTextColor(ContextCompat.getColor(mainActivity, R.color.dark_see_more_color));
        }
        headerBinding.tvSeeMore.setVisibility(View.VISIBLE);
        return headerBinding;
    }

    /**
     * The position is the index that updateFavoriteInList returned within the section list this
     * adapter was built from.
     */
    private void refreshNewReleaseItem(final int newReleasePosition) {
        newReleasesAdapter.notifyItemChanged(newReleasePosition);
    }

    private void refreshEditorChoiceItem(final int editorChoicePosition) {
        editorChoicesAdapter.notifyItemChanged(editorChoicePosition);
    }

    /**
     * Returns null for a missing or empty section (no first model); then no header is added and
     * the caller's adapter field stays null, which onFavoriteChanged checks for.
     */
    private RadioHorizontalAdapter createSectionAdapter(final ResultModel<RadioModel> radioResult, final boolean isDark) {
        if (radioResult == null || radioResult.firstModel() == null) return null;
        // The section title comes from the result's msg. The same msg, together with the status,
        // is what see-more passes to goToSeeMore.
        ItemHeaderRadioTitleBinding headerBinding = inflateSectionHeader(radioResult.getMsg(), isDark);
        headerBinding.btnTags.setOnClickListener(v -> mainActivity.goToFragment("Tags", FragmentTagsList.class.getName()));
        headerBinding.btnPodcasts.setOnClickListener(v -> mainActivity.goToFragment("Podcasts", FragmentTabPodcast.class.getName()));
        headerBinding.tvSeeMore.setOnClickListener(v -> onSectionSeeMoreClicked(radioResult, v));
        setUpRecyclerView(headerBinding.recyclerView);
        RadioHorizontalAdapter adapter = new RadioHorizontalAdapter(mainActivity, radioResult.getListModels());
        // Tapping an item plays the whole section list, starting from that item.
        adapter.setOnItemClickListener((item) -> onSectionItemPlayed(radioResult, item));
        // Favourite toggles use list type 5, the same type loadListModels passes to
        // updateFavoriteFlags.
        adapter.setOnFavoriteListener((item, isChecked) -> onSectionItemToggled(item, isChecked));
        headerBinding.recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void onSectionSeeMoreClicked(ResultModel<RadioModel> radioResult, View v) {
        mainActivity.goToSeeMore(radioResult.getMsg(), radioResult.getStatus());
    }

    private void onSectionItemPlayed(ResultModel<RadioModel> radioResult, RadioModel item) {
        mainActivity.startPlayingList(item, radioResult.getListModels());
    }

    private void onListItemPlayed(ArrayList<RadioModel> listModels, RadioModel item) {
        mainActivity.startPlayingList(item, listModels);
    }

    private void onSectionItemToggled(RadioModel item, boolean isChecked) {
        mainActivity.updateFavorite(item, 5, isChecked);
    }

    /**
     * Handles only the IME search action and returns false for any other action, so default
     * handling still runs. A null text counts as empty. An empty query does nothing but still
     * consumes the action. A non-empty query clears the field before searchRadio receives it.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideSoftKeyboard(mainActivity, searchBinding.edSearch);
            String searchString = (searchBinding.edSearch.getText() != null ? searchBinding.edSearch.getText().toString() : "");
            if (!TextUtils.isEmpty(searchString)) {
                searchBinding.edSearch.setText("");
                mainActivity.searchRadio(searchString);
            }
            return true;
        }
        return false;
    }

    private void initFeatureHeaderAndAds() {
        // Inflated with the list's RecyclerView as parent only for layout params, without
        // attaching. RadioListAdapter later hosts it as its first row.
        featureBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_feature, ((FragmentRadioListBinding)viewBinding).recyclerView, false);
        // Initialises Appodeal for MREC only, passing the consent flag stored on RadioApplication.
        // The steps run in order: enable auto-cache, request a cache, bind the view id, register
        // callbacks, then show.
        Appodeal.initialize(requireActivity(),
                requireActivity().getResources().getString(R.string.appodeal_app_key), Appodeal.MREC, RadioApplication.getInstance().hasAdConsent);
        Appodeal.setAutoCache(Appodeal.MREC, true);
        Appodeal.cache(requireActivity(), Appodeal.MREC);
        Appodeal.setMrecViewId(R.id.appodealMrecView);
        Appodeal.setMrecCallbacks(new MrecCallbacks() {
            @Override
            public void onMrecLoaded(boolean b) {

            }

            @Override
            public void onMrecFailedToLoad() {

            }

            @Override
            public void onMrecShown() {

            }

            @Override
            public void onMrecShowFailed() {

            }

            @Override
            public void onMrecClicked() {

            }

            @Override
            public void onMrecExpired() {

            }
        });
        Appodeal.show(requireActivity(), Appodeal.MREC);
    }

    private void setupSearchBar(boolean isDark) {
        // Appended to layoutTopHeader at full width, outside the scrolling list.
        searchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search, ((FragmentRadioListBinding)viewBinding).layoutTopHeader, false);
        if (isDark) {
            final int mainColor = ContextCompat.getColor(mainActivity, R.color.dark_text_main_color),
                    secondColor = ContextCompat.getColor(mainActivity, R.color.dark_text_second_color);
            searchBinding.tvTitle.setTextColor(mainColor);
            searchBinding.edSearch.setTextColor(mainColor);
            searchBinding.edSearch.setHintTextColor(secondColor);
            TextViewCompat.setCompoundDrawableTintList(searchBinding.tvIconSearch,
                    ContextCompat.getColorStateList(mainActivity, R.color.dark_text_second_color));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((FragmentRadioListBinding)viewBinding).layoutTopHeader.addView(searchBinding.getRoot(), params);
        searchBinding.edSearch.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
    }

    @Override
    public ResultModel<RadioModel> loadListModels(int page, int limit) {
        ResultModel<RadioModel> radioResult = null;
        if (ViewUtils.isOnline(mainActivity)) {
            if (page == 0) {
                ResultModel<TopRadioModel> topRadioResult =
                        RadioRepository.getTopRadios(mainActivity, 10);
                if (topRadioResult != null && topRadioResult.isResultOk()) {
                    // A successful result with no model sets topRadioModel to null, and then later
                    // list builds have no feature header.
                    topRadioModel = topRadioResult.firstModel();
                    if (topRadioModel != null) {
                        if (topRadioModel.getListEditorChoices() != null) {
                            mainActivity.dataManager.updateFavoriteFlags(topRadioModel
                                .getListEditorChoices().getListModels(), 5);
                        }
                        if (topRadioModel.getListNewReleases() != null) {
                            mainActivity.dataManager.updateFavoriteFlags(topRadioModel
                                .getListNewReleases().getListModels(), 5);
                        }
                    }
                }
            }
            radioResult = RadioRepository.getRadios(mainActivity, page, limit);
        }
        // Favourite flags are applied only to a successful page; a failed result is returned
        // unchanged.
        if (radioResult != null && radioResult.isResultOk())
            mainActivity.dataManager.updateFavoriteFlags(radioResult.getListModels(), 5);
        return radioResult;
    }

    @Override
    public void onFavoriteChanged(long radioId, boolean isFavourite) {
        super.onFavoriteChanged(radioId, isFavourite);
        try {
            if (mainActivity != null && topRadioModel != null) {
                ResultModel<RadioModel> newReleases = topRadioModel.getListNewReleases();
                if (newReleasesAdapter != null && newReleases != null && newReleases.firstModel() != null) {
                    int position = mainActivity.dataManager.updateFavoriteInList(newReleases.getListModels(),
                            radioId, isFavourite);
                    if (position >= 0) {
                        mainActivity.runOnUiThread(() -> refreshNewReleaseItem(position));
                    }
                }
                ResultModel<RadioModel> editorChoices = topRadioModel.getListEditorChoices();
                if (editorChoicesAdapter != null && editorChoices != null && editorChoices.firstModel() != null) {
                    int position = mainActivity.dataManager.updateFavoriteInList(editorChoices.getListModels(),radioId, isFavourite);
                    if (position >= 0) {
                        mainActivity.runOnUiThread(() -> refreshEditorChoiceItem(position));
                    }
                }
            }
        } catch(final Exception e) { e.printStackTrace(); }
    }

    @Override
    public void setUpUI() {
        setUpListLayout(4);
        final boolean isDark = ThemeUtils.isDarkMode(mainActivity);
        // Initialises the feature header and ad before the search bar is added to the top header.
        initFeatureHeaderAndAds();
        setupSearchBar(isDark);
    }

    @Override
    RadioModel createPlaceholderModel() {
        return new RadioModel(true);
    }

    /**
     * Example: with top radios loaded, model index 3 refreshes adapter row 4; without them it
     * refreshes row 3.
     */
    @Override
    public void refreshItem(int position) {
        // the feature header takes the first row when top radios were loaded
        super.refreshItem(topRadioModel != null ? position + 1 : position);
    }

    @Override
    public void onThemeChanged(boolean isDark) {
        super.onThemeChanged(isDark);
        final int mainColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_text_main_color : R.color.light_text_main_color),
                secondColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_text_second_color : R.color.light_text_second_color);
        featureBinding.tvFeatureTitle.setTextColor(mainColor);
        if (topRadioModel != null) {
            featureBinding.layoutContent.removeAllViews();
            newReleasesAdapter = createSectionAdapter(topRadioModel.getListNewReleases(), isDark);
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

    @Override
    public BaseRadioAdapter<RadioModel> createAdapter(ArrayList<RadioModel> listModels) {
        ((FragmentRadioListBinding)viewBinding).layoutTopHeader.setVisibility(View.VISIBLE);
        editorChoicesAdapter = null;
        if (topRadioModel != null) {
            featureBinding.layoutContent.removeAllViews();
            final boolean isDark = ThemeUtils.isDarkMode(mainActivity);
            newReleasesAdapter =
                    createSectionAdapter(topRadioModel.getListNewReleases(), isDark);
        }
        final RadioListAdapter adapter =
                new RadioListAdapter(mainActivity,
                    listModels, topRadioModel != null ? featureBinding.getRoot() : null);
        // Tapping a row plays the whole loaded list, starting from that row. Favourites here use
        // the base class's listType rather than 5.
        adapter.setOnItemClickListener((item) -> onListItemPlayed(listModels, item));
        adapter.setOnRadioActionListener(
                new RadioListAdapter.OnRadioActionListener() {
                    @Override
                    public void onFavorite(final RadioModel station, final boolean isChecked) {
                        mainActivity.updateFavorite(station, listType, isChecked);
                    }

                    @Override
                    public void onShowMenu(View v, final RadioModel station, final boolean isShareClicked) {
                        mainActivity.showPopupMenu(v, station);
                    }
                });
        return adapter;
    }

    @Override
    ArrayList<RadioModel> prepareListModels(ArrayList<RadioModel> listModels, boolean clearCache) {
        return insertPlaceholders(listModels, clearCache);
    }
}
