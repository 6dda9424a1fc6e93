package com.talrevio.popularmusicradio.model;

/**
 * A station of a tag's list; it plays like any radio.
 */
public class CountriesResponseItem extends RadioModel {
}
