/*
 * Shows the names in the tags string array as a plain list; choosing one pushes
 * FragmentTagWiseList for that tag, with the tag as the window title.
 */
package com.talrevio.popularmusicradio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.talrevio.popularmusicradio.MainActivity;
import com.talrevio.popularmusicradio.R;

public class FragmentTagsList extends ListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.tags)));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // The clicked row's adapter item is the tag string itself, so it serves as both title and
        // argument.
        String tag = (String) listView.getItemAtPosition(position);
        ((MainActivity) requireActivity()).showFragment(tag, FragmentTagWiseList.newInstance(tag));
    }
}
