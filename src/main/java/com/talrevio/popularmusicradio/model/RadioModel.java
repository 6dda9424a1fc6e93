/*
 * Holds one radio as Gson reads it from the API, plus two flags that the app sets itself.
 */
package com.talrevio.popularmusicradio.model;

/**
 * A station or podcast with its stream link. A placeholder model only holds a row in a list.
 */
public class RadioModel {
    private long id;
    private String name;
    private String link;
    /**
     * Gson skips transient fields, so these flags are never read from a response; DataManager and
     * the placeholder constructor set them.
     */
    private transient boolean isFavorite;
    private transient boolean isPlaceholder;

    public RadioModel() {
    }

    /**
     * Builds an empty row filler with id 0 and no name or link.
     */
    public RadioModel(boolean isPlaceholder) {
        this.isPlaceholder = isPlaceholder;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    @Override
    public String toString() {
        return name;
    }
}
