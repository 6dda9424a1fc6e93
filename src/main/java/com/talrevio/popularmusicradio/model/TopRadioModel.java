/*
 * Holds the two radio lists of the top endpoint, new releases and editor choices, each wrapped as
 * its own result with a status.
 */
package com.talrevio.popularmusicradio.model;

import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

public class TopRadioModel {
    private ResultModel<RadioModel> newReleases;
    private ResultModel<RadioModel> editorChoices;

    public ResultModel<RadioModel> getListNewReleases() {
        return newReleases;
    }

    public ResultModel<RadioModel> getListEditorChoices() {
        return editorChoices;
    }
}
