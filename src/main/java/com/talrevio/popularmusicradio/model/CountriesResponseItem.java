package com.talrevio.popularmusicradio.model;

/** A station of a tag's list. */
public class CountriesResponseItem extends RadioModel {
}
