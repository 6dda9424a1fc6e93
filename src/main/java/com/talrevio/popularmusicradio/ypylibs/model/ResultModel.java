/*
 * Gson fills the three fields from the API's body; callers check isResultOk before they read the
 * list.
 */
package com.talrevio.popularmusicradio.ypylibs.model;

import java.util.ArrayList;

/** An answer of the radio API: {status, msg, datas}. */
public class ResultModel<T> {
    private static final int STATUS_OK = 200;
    private int status;
    private String msg;
    private ArrayList<T> datas;

    public boolean isResultOk() {
        // Only a status of 200 in the body counts as success; a body with no status parses as 0
        // and fails.
        return status == STATUS_OK;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<T> getListModels() {
        return datas;
    }

    public T firstModel() {
        return datas != null && !datas.isEmpty() ? datas.get(0) : null;
    }
}
