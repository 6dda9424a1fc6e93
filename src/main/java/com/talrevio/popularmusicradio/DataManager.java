/*
 * Stores the ids of favourite radios as a string set in a private preferences file, and copies
 * that set onto radio models so their flags match what was saved. saveFavorite rewrites the whole
 * set on every change. updateFavoriteFlags marks a freshly loaded page. updateFavoriteInList flips
 * one flag in a list that is already on screen.
 */
package com.talrevio.popularmusicradio;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrevio.popularmusicradio.model.RadioModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Keeps the favourite radios' ids in SharedPreferences. */
public class DataManager {
    private final SharedPreferences preferences;

    public DataManager(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    private Set<String> getFavoriteIds() {
        // Works on a copy, because the set that SharedPreferences returns must not be changed;
        // when nothing has been saved yet, it starts empty.
        return new HashSet<>(preferences.getStringSet("ids", new HashSet<>()));
    }

    public void saveFavorite(long radioId, boolean isFavourite) {
        Set<String> ids = getFavoriteIds();
        if (isFavourite) ids.add(String.valueOf(radioId));
        else ids.remove(String.valueOf(radioId));
        // The write happens in the background, but a read straight afterwards already sees the new
        // set.
        preferences.edit().putStringSet("ids", ids).apply();
    }

    public void updateFavoriteFlags(List<RadioModel> listModels, int listType) {
        Set<String> ids = getFavoriteIds();
        // Ids are stored as decimal strings, so radio id 42 matches the stored "42".
        for (RadioModel radio : listModels) radio.setFavorite(ids.contains(String.valueOf(radio.getId())));
    }

    /** Sets the flag of the radio with this id; returns its position, or -1 when the list lacks it. */
    public int updateFavoriteInList(List<?> listModels, long radioId, boolean isFavourite) {
        for (int i = 0; i < listModels.size(); i++) {
            // The instanceof check passes over rows of any other type.
            if (listModels.get(i) instanceof RadioModel && ((RadioModel) listModels.get(i)).getId() == radioId) {
                ((RadioModel) listModels.get(i)).setFavorite(isFavourite);
                return i;
            }
        }
        return -1;
    }
}
