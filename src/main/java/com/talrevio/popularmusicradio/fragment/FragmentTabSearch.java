/*
 * Builds the search tab: a three-column grid of genres, a search bar in the top header that sends
 * queries to searchStation, and a title header that GenreAdapter shows as the grid's first row.
 * Tapping a genre opens it. setUpUI creates both bindings, and createAdapter dereferences
 * headerBinding, so setUpUI has to run first.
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

import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.model.GenreModel;
import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ItemFormSearchBinding;
import unnamed.BaseRadioAdapter;
import unnamed.GenreAdapter;
import unnamed.ThemeUtils;
import unnamed.FragmentRadioListBinding;
import unnamed.ItemHeaderSearchBinding;
import unnamed.RadioRepository;
import unnamed.ViewUtils;

public class FragmentTabSearch extends XRadioListFragment<GenreModel> {
    private ItemHeaderSearchBinding headerBinding;
    private ItemFormSearchBinding searchBinding;

    private void onGenreClicked(GenreModel genre) {
        mainActivity.goToGenre(genre);
    }

    /**
     * Same handling as the other tabs: only the IME search action is consumed, an empty query is
     * ignored, and a non-empty one clears the field before being sent to searchStation.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideSoftKeyboard(mainActivity, searchBinding.edSearch);
            String searchString = (searchBinding.edSearch.getText() != null ?
                    searchBinding.edSearch.getText().toString() : "");
            if (!TextUtils.isEmpty(searchString)) {
                searchBinding.edSearch.setText("");
                mainActivity.searchStation(searchString);
            }
            return true;
        }
        return false;
    }

    /**
     * Only inflated and tinted here; it is never added to the top header, because GenreAdapter
     * hosts it as the grid's first row.
     */
    private void setupHeader(boolean isDark) {
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_search, ((FragmentRadioListBinding)viewBinding).recyclerView, false);
        if (isDark) {
            final int mainColor = ContextCompat.getColor(mainActivity, R.color.dark_text_main_color);
            headerBinding.tvTitle.setTextColor(mainColor);
            headerBinding.tvSubtitle.setTextColor(mainColor);
        }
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
    public ResultModel<GenreModel> loadListModels(int page, int limit) {
        if (ViewUtils.isOnline(mainActivity)) {
            return RadioRepository.getGenres();
        }
        return null;
    }

    @Override
    public void setUpUI() {
        int columnCount = 3;
        setUpGridLayout(3, columnCount);

        // Small horizontal padding so the grid cells clear the screen edges.
        int smallMargin = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        ((FragmentRadioListBinding)viewBinding).recyclerView.setPadding(
                smallMargin, 0, smallMargin, 0);

        final boolean isDark = ThemeUtils.isDarkMode(mainActivity);
        // The search bar goes into the top header; the genre header is handed to the adapter
        // later, in createAdapter.
        setupSearchBar(isDark);
        setupHeader(isDark);
    }

    /**
     * Example: once the header exists, genre index 0 refreshes adapter row 1, because the header
     * holds row 0.
     */
    @Override
    public void refreshItem(int position) {
        super.refreshItem(headerBinding != null ? position + 1 : position);
    }


    @Override
    public void onThemeChanged(boolean isDark) {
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

    @Override
    public BaseRadioAdapter<GenreModel> createAdapter(ArrayList<GenreModel> listGenres) {
        ((FragmentRadioListBinding)viewBinding).layoutTopHeader.setVisibility(View.VISIBLE);
        BaseRadioAdapter<GenreModel> adapter =
                new GenreAdapter(mainActivity, listGenres, headerBinding.getRoot());
        adapter.setOnItemClickListener((item) -> onGenreClicked(item));
        return adapter;
    }
}
