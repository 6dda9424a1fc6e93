package com.talrevio.popularmusicradio.model;

import com.talrevio.popularmusicradio.ypylibs.model.ResultModel;

/**
 * The top-radio sections shown in the Live tab's feature header.
 */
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
