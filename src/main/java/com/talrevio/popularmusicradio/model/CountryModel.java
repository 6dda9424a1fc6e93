/*
 * A country name that Gson fills from JSON; toString() supplies the row label.
 */
package com.talrevio.popularmusicradio.model;

public class CountryModel {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
