/*
 * Robolectric tests that drive MainActivity against the local RadioApiServer and judge its screens
 * by the text and state of their views. Replies arrive on server threads while the main looper is
 * paused, so the tests sync through waitFor and read. These idle the looper in steps until the
 * window's visible text holds an expected string. shown and row also idle first, then fetch a view
 * of the current fragment or a RecyclerView row.
 */
package com.talrevio.popularmusicradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.popularmusicradio.fragment.FragmentTabPodcast;
import com.talrevio.popularmusicradio.fragment.FragmentTagWiseList;
import com.talrevio.popularmusicradio.model.CountryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import radioapi.RadioApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * api_base_url needs an explicit port, since Uri.getPort gives -1 without one. start returns
     * early after its first call, so later launches in the JVM reuse one server.
     */
    static ActivityController<MainActivity> launch() throws Exception {
        // the host's part: every stream plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RadioApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity loadLive() throws Exception {
        MainActivity activity = launch().get();
        read(activity, "New Releases");
        return activity;
    }

    /**
     * Each of up to 500 rounds advances the paused main looper 10 ms so posted callbacks run, then
     * sleeps 10 ms of real time so HTTP threads can deliver; that allows about 5 s of each before
     * failing.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The texts of the shown views, a line each. */
    static String text(View view) {
        if (!view.isShown()) return "";
        // Buttons and edit fields are TextViews too; a CheckBox label gets no line break, so it
        // joins the next line.
        if (view instanceof TextView) return ((TextView) view).getText() + (view instanceof CheckBox ? "" : "\n");
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Callers search this second read for names that must be absent once the expected one is
     * there.
     */
    static String read(MainActivity activity, String expected) throws Exception {
        waitFor(() -> text(activity.getWindow().getDecorView()).contains(expected));
        return text(activity.getWindow().getDecorView());
    }

    /** A view of the shown screen, or its root for id 0. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V shown(MainActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        // An id outside the fragment's layout gives null, and a wrong V fails at the caller with a
        // ClassCastException.
        return id == 0 ? (V) root : root.findViewById(id);
    }

    private static View row(View list, int position) {
        // Idling lays out pending adapter changes; a position that is not laid out has no holder,
        // so this throws a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static CheckBox favourite(View list, int position) {
        return row(list, position).findViewById(R.id.cbFavorite);
    }

    private static void search(View screen, String text) {
        EditText edSearch = screen.findViewById(R.id.edSearch);
        edSearch.setText(text);
        // Sent after setText, as the keyboard's search key would be, so the listener reads the new
        // text.
        edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void liveListsNewReleasesAndRadiosWithPlaceholdersPageByPage() throws Exception {
        MainActivity activity = loadLive();
        assertEquals("Live", activity.getTitle());
        RecyclerView list = shown(activity, R.id.recyclerView);
        // the header, 8 radios and a placeholder after every 3
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        // the last 2 radios: the placeholder count goes on from page 0
        waitFor(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void sectionHeaderOpensSeeMorePodcastsAndTags() throws Exception {
        MainActivity activity = loadLive();
        int[] buttons = {R.id.tvSeeMore, R.id.btnPodcasts, R.id.btnTags};
        String[] titles = {"New Releases", "Podcasts", "Tags"};
        for (int i = 0; i < buttons.length; i++) {
            // Waiting for See more after each back press makes sure the home screen has returned
            // before the next click.
            read(activity, "See more");
            activity.findViewById(buttons[i]).performClick();
            shown(activity, 0);
            assertEquals(titles[i], activity.getTitle());
            activity.onBackPressed();
        }
    }

    @Test
    public void tagListsItsStationsPlaysOneAndShowsNoneOnHttpError() throws Exception {
        MainActivity activity = loadLive();
        activity.findViewById(R.id.btnTags).performClick();
        // A click at position and id 2 with no view; the checks below expect it to open the Jazz
        // tag.
        this.<ListView>shown(activity, android.R.id.list).performItemClick(null, 2, 2);
        // Jazz Notes shows up in the podcast search further down, so its absence here checks that
        // a tag lists stations only.
        assertFalse(read(activity, "Smooth Jazz Lounge").contains("Jazz Notes"));
        assertEquals("Jazz", activity.getTitle());
        row(shown(activity, R.id.recycler_view_tags), 1).performClick();
        read(activity, "Playing: Smooth Jazz Lounge");

        // The stub server's /tagwise sends 404 whenever the request has no tag parameter.
        activity.showFragment("No tag", FragmentTagWiseList.newInstance(null));
        View progress = shown(activity, R.id.progressbar);
        // An empty list has no text to wait for, so the hidden progress bar marks the end of the
        // request.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, this.<RecyclerView>shown(activity, R.id.recycler_view_tags).getAdapter().getItemCount());
    }

    @Test
    public void playingQueuesTheListAndPassesPlaceholders() throws Exception {
        MainActivity activity = loadLive();
        row(shown(activity, R.id.recyclerView), 3).performClick();
        read(activity, "Playing: Late Night Jazz");
        // 1500 ms passes the 1000 ms duration set in launch; the next row, 4, is the placeholder
        // after radio 3, so the queue moves on to row 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        read(activity, "Playing: Dance Floor 24");
    }

    @Test
    public void favouriteFromRowOrMenuReachesTheSectionAndOutlivesARestart() throws Exception {
        MainActivity activity = loadLive();
        favourite(shown(activity, R.id.recyclerView), 1).setChecked(true);
        // Row 0 of the favourites list in layoutContent, a RecyclerView apart from the fragment's,
        // must then show that station.
        assertTrue(favourite(activity.findViewById(R.id.layoutContent).findViewById(R.id.recyclerView), 0).isChecked());
        // Items 1 and 2 run on row 2: one favourites it, as the restart check shows, and one
        // starts a share chooser.
        for (int item = 1; item <= 2; item++) {
            row(shown(activity, R.id.recyclerView), 2).findViewById(R.id.btnMenu).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        }
        // The share intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Rock Arena"));
        // The new activity must tick rows 1 and 2 from stored favourites, since none of the old
        // views remain.
        View restarted = shown(loadLive(), R.id.recyclerView);
        assertTrue(favourite(restarted, 1).isChecked() && favourite(restarted, 2).isChecked());
    }

    @Test
    public void eachTabSearchesItsKindAndEmptyTextStartsNothing() throws Exception {
        MainActivity activity = loadLive();
        // An empty search pushes no results screen.
        search(shown(activity, 0), "");
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        search(shown(activity, 0), "jazz");
        assertFalse(read(activity, "Smooth Jazz Lounge").contains("Jazz Notes"));
        activity.findViewById(R.id.tabPodcasts).performClick();
        search(shown(activity, 0), "jazz");
        assertFalse(read(activity, "Jazz Notes").contains("Smooth Jazz Lounge"));
    }

    @Test
    public void genresGridOpensTheGenresStations() throws Exception {
        MainActivity activity = loadLive();
        activity.findViewById(R.id.tabGenres).performClick();
        read(activity, "Classical");
        RecyclerView grid = shown(activity, R.id.recyclerView);
        // the header spans the 3 columns
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        row(grid, 2).performClick();
        assertFalse(read(activity, "Rock Arena").contains("Pop Hits FM"));
        assertEquals("Rock", activity.getTitle());
    }

    @Test
    public void podcastsShowCountriesInGridAndHeaderAndOpenOne() throws Exception {
        MainActivity activity = loadLive();
        activity.findViewById(R.id.tabPodcasts).performClick();
        read(activity, "Spain");
        RecyclerView header = shown(activity, R.id.layoutList).findViewById(R.id.recyclerView);
        assertTrue(header.isShown());
        // The stub server's /podcast-countries names each podcast country once, through a TreeSet,
        // and both lists show those 3.
        assertEquals(3, header.getAdapter().getItemCount());
        assertEquals(3, this.<RecyclerView>shown(activity, R.id.recyclerView).getAdapter().getItemCount());
        // a later load's list fills the grid, and the header keeps its countries
        FragmentTabPodcast podcasts = (FragmentTabPodcast) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Calling createAdapter directly acts as that later load, with one country and no request.
        assertEquals(1, podcasts.createAdapter(new ArrayList<>(List.of(new CountryModel()))).getItemCount());
        assertEquals(3, header.getAdapter().getItemCount());
        // The TreeSet sorts names, so row 1 is the second country alphabetically, which the title
        // check expects to be Germany.
        row(header, 1).performClick();
        assertFalse(read(activity, "Jazz Notes").contains("Music Stories"));
        assertEquals("Germany", activity.getTitle());
    }

    @Test
    public void darkModeRecoloursTheOpenList() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        read(activity, "New Releases");
        RuntimeEnvironment.setQualifiers("+night");
        // The same activity object is used afterwards, which holds only if it takes uiMode changes
        // itself; otherwise Robolectric recreates it.
        controller.configurationChange();
        // Dark text must reach a list row, the feature title and the content title, all of them
        // already on screen.
        int dark = activity.getColor(R.color.dark_text_main_color);
        assertEquals(dark, ((TextView) row(shown(activity, R.id.recyclerView), 1).findViewById(R.id.tvName)).getCurrentTextColor());
        assertEquals(dark, ((TextView) activity.findViewById(R.id.tvFeatureTitle)).getCurrentTextColor());
        assertEquals(dark, ((TextView) activity.findViewById(R.id.layoutContent).findViewById(R.id.tvTitle)).getCurrentTextColor());
        activity.findViewById(R.id.tabGenres).performClick();
        read(activity, "Classical");
        // Going back to light mode on the genres tab checks that a fragment opened after the first
        // change is recoloured too.
        RuntimeEnvironment.setQualifiers("+notnight");
        controller.configurationChange();
        assertEquals(activity.getColor(R.color.light_text_main_color), this.<TextView>shown(activity, R.id.tvSubtitle).getCurrentTextColor());
    }

    @Test
    public void offlineListStaysEmptyAndSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = launch().get();
        waitFor(() -> shown(activity, R.id.tvMessage).isShown());
        // No adapter is set at all, unlike the tag error case, which leaves an empty one.
        assertNull(this.<RecyclerView>shown(activity, R.id.recyclerView).getAdapter());
    }
}
