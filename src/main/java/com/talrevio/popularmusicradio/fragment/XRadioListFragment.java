/*
 * Subclasses fill three hooks. setUpUI picks the layout manager and listType, loadListModels
 * fetches one page on a worker thread, and createAdapter wraps the first page's list. Later pages
 * are appended to that same list, after prepareListModels has had a chance to mix in placeholders.
 * MainActivity calls onFavoriteChanged and onThemeChanged on every attached list to keep its rows
 * current.
 */
package com.talrevio.popularmusicradio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.popularmusicradio.MainActivity;
import com.talrevio.popularmusicradio.R;
import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseRadioAdapter;
import unnamed.FragmentRadioListBinding;
import unnamed.ThemeUtils;

/**
 * A list screen: each time its view is created, page 0 loads off the main thread; the next page
 * loads when the list's end shows, until a page comes back short. A failed load says so.
 */
public abstract class XRadioListFragment<T> extends Fragment {
    /**
     * Rows requested per page; a page holding exactly this many means more may follow.
     */
    static final int PAGE_SIZE = 8;
    static final int PLACEHOLDER_INTERVAL = 3;
    public MainActivity mainActivity;
    protected ViewDataBinding viewBinding;
    /**
     * Set by setUpListLayout or setUpGridLayout; subclasses pass it on with favourite changes.
     */
    protected int listType;
    private ArrayList<T> listModels;
    private BaseRadioAdapter<T> adapter;
    /**
     * page is the last page requested; modelCount is how many models insertPlaceholders has
     * counted since page 0.
     */
    private int page, modelCount;
    /**
     * False while a load runs, so repeated scroll events at the end of the list start only one
     * request.
     */
    private boolean canLoadMore;

    public abstract ResultModel<T> loadListModels(int page, int limit);

    public abstract void setUpUI();

    public abstract BaseRadioAdapter<T> createAdapter(ArrayList<T> listModels);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) requireActivity();
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_list, container, false);
        binding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) turns false once the last row is in view.
                if (canLoadMore && !recyclerView.canScrollVertically(1)) loadPage(page + 1);
            }
        });
        // Runs before the first page loads, so a layout manager is in place by the time the
        // adapter is set.
        setUpUI();
        paintBackground(ThemeUtils.isDarkMode(mainActivity));
        loadPage(0);
        return viewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewBinding = null;
        listModels = null;
    }

    private FragmentRadioListBinding binding() {
        return (FragmentRadioListBinding) viewBinding;
    }

    private void loadPage(int pageToLoad) {
        canLoadMore = false;
        page = pageToLoad;
        ViewDataBinding loadingBinding = viewBinding; // a result for a destroyed view is dropped
        new Thread(() -> {
            // Runs on the worker thread, so subclasses may block here but must not touch views.
            ResultModel<T> result = loadListModels(pageToLoad, PAGE_SIZE);
            mainActivity.runOnUiThread(() -> {
                // onDestroyView nulls viewBinding, and a new view gets a new binding, so a late
                // result for an old view fails this check.
                if (loadingBinding == viewBinding) showPage(pageToLoad, result);
            });
        }).start();
    }

    private void showPage(int pageToShow, ResultModel<T> result) {
        if (result != null && result.isResultOk()) {
            // For example, a page of 5 ends paging. After a failure canLoadMore stays false, so no
            // further page loads until the view is made again.
            canLoadMore = result.getListModels().size() == PAGE_SIZE;
            // Placeholders are mixed in after the size check, so that check counts only real
            // models.
            ArrayList<T> list = prepareListModels(result.getListModels(), pageToShow == 0);
            if (pageToShow == 0) {
                listModels = list;
                adapter = createAdapter(listModels);
                binding().recyclerView.setAdapter(adapter);
            } else {
                // This is the list the adapter already holds, so appending and refreshing is
                // enough.
                listModels.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
        // The message shows only when nothing is listed, so a failed later page keeps the rows
        // already loaded.
        binding().tvMessage.setVisibility(listModels == null || listModels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    ArrayList<T> prepareListModels(ArrayList<T> listModels, boolean clearCache) {
        return listModels;
    }

    T createPlaceholderModel() {
        return null;
    }

    /** Mixes in a placeholder after every PLACEHOLDER_INTERVAL models, counting on across pages. */
    ArrayList<T> insertPlaceholders(ArrayList<T> listModels, boolean clearCache) {
        // Page 0 restarts the count, so placeholders fall in the same places after a reload.
        if (clearCache) modelCount = 0;
        ArrayList<T> mixedModels = new ArrayList<>();
        for (T model : listModels) {
            mixedModels.add(model);
            // With an interval of 3, a full page 0 of 8 gets placeholders after models 3 and 6,
            // leaving modelCount at 8; page 1 then gets one after its first model, the 9th
            // overall.
            if (++modelCount % PLACEHOLDER_INTERVAL == 0) mixedModels.add(createPlaceholderModel());
        }
        return mixedModels;
    }

    void setUpListLayout(int listType) {
        this.listType = listType;
        binding().recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
    }

    void setUpGridLayout(int listType, int columnCount) {
        this.listType = listType;
        GridLayoutManager layoutManager = new GridLayoutManager(mainActivity, columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? columnCount : 1; // a header spans all columns
            }
        });
        binding().recyclerView.setLayoutManager(layoutManager);
    }

    void setUpRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public void onFavoriteChanged(long radioId, boolean isFavourite) {
        // Nothing to update when there is no view or page 0 has not loaded yet.
        if (listModels == null) return;
        int position = mainActivity.dataManager.updateFavoriteInList(listModels, radioId, isFavourite);
        if (position >= 0) mainActivity.runOnUiThread(() -> refreshItem(position));
    }

    public void onThemeChanged(boolean isDark) {
        paintBackground(isDark);
        // BaseRadioAdapter picks text colours on each bind, so rebinding recolours the rows.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void paintBackground(boolean isDark) {
        viewBinding.getRoot().setBackgroundColor(ContextCompat.getColor(mainActivity,
                isDark ? R.color.dark_background_color : R.color.light_background_color));
    }
}
