/*
 * Hosts the tab screens and the single MediaPlayer. A tab click clears the back stack and shows
 * that tab's root screen. Deeper screens are pushed with showFragment under a back-stack name, and
 * that name becomes the window title each time the stack changes. Playing from a list keeps that
 * list as the queue; each stream starts once it is prepared, and completion moves on to the next
 * item that is not a placeholder. Favourite changes are saved through dataManager and then pushed
 * to every list fragment.
 */
package com.talrevio.popularmusicradio;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talrevio.popularmusicradio.fragment.FragmentRadioResults;
import com.talrevio.popularmusicradio.fragment.FragmentTabLive;
import com.talrevio.popularmusicradio.fragment.FragmentTabPodcast;
import com.talrevio.popularmusicradio.fragment.FragmentTabSearch;
import com.talrevio.popularmusicradio.fragment.XRadioListFragment;
import com.talrevio.popularmusicradio.model.CountryModel;
import com.talrevio.popularmusicradio.model.GenreModel;
import com.talrevio.popularmusicradio.model.RadioModel;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.ThemeUtils;

/**
 * Three tabs over the screens they open, and one player whose queue is the list an item was played from.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Shared with the fragments, which read and write favourites through it.
     */
    public DataManager dataManager;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The list an item was played from, held by reference, so rows appended to it later also
     * extend the queue.
     */
    private ArrayList<RadioModel> playingList;
    /**
     * Index in playingList of the radio now loading or playing; on completion, playback continues
     * from the next index.
     */
    private int playingIndex;
    /**
     * Label of the last tab chosen; it is the title whenever the back stack is empty.
     */
    private CharSequence tabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dataManager = new DataManager(this);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(player -> playAt(playingIndex + 1));
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateTitle);
        // A recreated activity gets its screens back from the fragment manager, so a tab is chosen
        // only on a fresh start.
        if (savedInstanceState == null) selectTab(findViewById(R.id.tabLive));
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    /** The tabs' onClick. */
    public void selectTab(View tab) {
        tabTitle = ((Button) tab).getText();
        // The genres tab opens the search screen, the podcasts tab its own screen, and any other
        // button the live screen.
        Fragment fragment = tab.getId() == R.id.tabGenres ? new FragmentTabSearch()
                : tab.getId() == R.id.tabPodcasts ? new FragmentTabPodcast() : new FragmentTabLive();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Drops every pushed screen so the tab starts at its root. The pop runs later, and the
        // back-stack listener then sets the title again.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
        updateTitle();
    }

    private void updateTitle() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // The top entry's name is the title passed to showFragment; for example, pushing "Jazz"
        // titles the window "Jazz".
        setTitle(count > 0 ? fragmentManager.getBackStackEntryAt(count - 1).getName() : tabTitle);
    }

    public void showFragment(String title, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(title).commit();
    }

    public void goToFragment(String title, String className) {
        showFragment(title, getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className));
    }

    /** Opens the radios, newest first, filtered by the query's (name, value) pairs. */
    private void showRadios(String title, String... query) {
        Bundle args = new Bundle();
        // Arguments come as name, value pairs and need an even count; ("country", "France",
        // "podcast", "1") gives two entries.
        for (int i = 0; i < query.length; i += 2) args.putString(query[i], query[i + 1]);
        Fragment fragment = new FragmentRadioResults();
        fragment.setArguments(args);
        showFragment(title, fragment);
    }

    public void goToSeeMore(String title, int status) {
        showRadios(title);
    }

    public void goToGenre(GenreModel genre) {
        showRadios(genre.getName(), "tag", genre.getName());
    }

    public void goToCountry(CountryModel country) {
        showRadios(country.getName(), "country", country.getName(), "podcast", "1");
    }

    public void searchRadio(String searchString) {
        showRadios(searchString, "q", searchString);
    }

    public void searchStation(String searchString) {
        searchRadio(searchString);
    }

    public void searchPodcast(String searchString) {
        showRadios(searchString, "q", searchString, "podcast", "1");
    }

    public void startPlayingList(RadioModel radio, ArrayList<RadioModel> listModels) {
        playingList = listModels;
        // RadioModel keeps Object's identity equals, so the radio must be the very object held in
        // the list.
        playAt(listModels.indexOf(radio));
    }

    /** Plays the first radio of the queue from this index on, passing placeholders over. */
    private void playAt(int index) {
        while (index < playingList.size() && playingList.get(index).isPlaceholder()) index++;
        // Past the last item the queue is finished, and nothing more plays.
        if (index == playingList.size()) return;
        playingIndex = index;
        RadioModel radio = playingList.get(index);
        ((TextView) findViewById(R.id.tvPlaying)).setText(getString(R.string.now_playing, radio.getName()));
        try {
            // setDataSource is only allowed on an idle player, so the previous stream is reset
            // first.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(radio.getLink());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A link the player rejects is only logged, and nothing plays.
            e.printStackTrace();
        }
    }

    public void updateFavorite(RadioModel radio, int listType, boolean isFavourite) {
        dataManager.saveFavorite(radio.getId(), isFavourite);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each list looks the radio up by id, so a station shown in several lists updates in
            // each of them.
            if (fragment instanceof XRadioListFragment) ((XRadioListFragment<?>) fragment).onFavoriteChanged(radio.getId(), isFavourite);
        }
    }

    /** Item 1 shares the radio, item 2 toggles its favourite. */
    public void showPopupMenu(View view, RadioModel radio) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenu().add(0, 1, 0, R.string.share);
        popupMenu.getMenu().add(0, 2, 0, radio.isFavorite() ? R.string.remove_favorite : R.string.add_favorite);
        popupMenu.setOnMenuItemClickListener(item -> {
            // The label was chosen from the flag when the menu opened, so this click inverts the
            // current flag.
            if (item.getItemId() == 2) updateFavorite(radio, 0, !radio.isFavorite());
            else startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, radio.getName() + " " + radio.getLink()), null));
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each list repaints its background and rebinds its rows, using the dark-mode flag of
            // the new configuration.
            if (fragment instanceof XRadioListFragment) ((XRadioListFragment<?>) fragment).onThemeChanged(ThemeUtils.isDarkMode(this));
        }
    }
}
