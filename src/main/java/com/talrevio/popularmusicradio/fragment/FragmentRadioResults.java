/*
 * Lists radios that match the filter pairs MainActivity.showRadios put in the arguments, loading
 * one page per background call from XRadioListFragment. Each page gets its favourite flags from
 * DataManager before it is shown. Tapping a row plays that radio with the screen's whole list as
 * the queue.
 */
package com.talrevio.popularmusicradio.fragment;

import android.view.View;

import com.talrevio.popularmusicradio.model.RadioModel;
import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseRadioAdapter;
import unnamed.RadioListAdapter;
import unnamed.RadioRepository;
import unnamed.ViewUtils;

/**
 * Radios, newest first, filtered by the query that the arguments hold (tag, country, q, podcast).
 */
public class FragmentRadioResults extends XRadioListFragment<RadioModel> implements RadioListAdapter.OnRadioActionListener {
    @Override
    public ResultModel<RadioModel> loadListModels(int page, int limit) {
        // A null result counts as a failed load, so the list shows its message.
        if (!ViewUtils.isOnline(mainActivity)) return null;
        Map<String, String> query = new HashMap<>();
        // Every argument is a string filter; for example, the argument tag=Jazz becomes the query
        // parameter tag=Jazz.
        for (String key : requireArguments().keySet()) query.put(key, requireArguments().getString(key));
        ResultModel<RadioModel> radioResult = RadioRepository.getRadios(page, limit, query);
        if (radioResult != null && radioResult.isResultOk())
            mainActivity.dataManager.updateFavoriteFlags(radioResult.getListModels(), listType);
        return radioResult;
    }

    @Override
    public void setUpUI() {
        // Stores 6 as listType and lays the rows out as a vertical list.
        setUpListLayout(6);
    }

    @Override
    public BaseRadioAdapter<RadioModel> createAdapter(ArrayList<RadioModel> listModels) {
        RadioListAdapter adapter = new RadioListAdapter(mainActivity, listModels, null);
        // listModels is the same list that later pages are appended to, so the queue grows as the
        // user scrolls.
        adapter.setOnItemClickListener(item -> mainActivity.startPlayingList(item, listModels));
        adapter.setOnRadioActionListener(this);
        return adapter;
    }

    @Override
    public void onFavorite(RadioModel station, boolean isChecked) {
        mainActivity.updateFavorite(station, listType, isChecked);
    }

    @Override
    public void onShowMenu(View v, RadioModel station, boolean isShareClicked) {
        mainActivity.showPopupMenu(v, station);
    }
}
