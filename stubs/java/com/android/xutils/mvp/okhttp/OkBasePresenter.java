/*
 * Replacement for the maker's MVP layer (com.android.xutils.mvp.okhttp) in stubs/: the base of every
 * presenter of the app. A presenter names its model (API path) and the type the answer is read as;
 * the answer reaches it as OkSimpleModel's contract says, on the main thread.
 *
 * @param <P> the request object posted as JSON
 * @param <T> the type the answer's data is read as
 */
package com.android.xutils.mvp.okhttp;

import java.util.List;

public abstract class OkBasePresenter<P, T> {

    final OkBaseView view;
    private Class<?> lastTag;

    public OkBasePresenter(OkBaseView view) {
        this.view = view;
    }

    /** Asked at each request, so that it may read what the subclass's constructor set. */
    public abstract OkBaseModel<P, T> bindModel();

    public abstract Class<T> transformationClass();

    public abstract void onOkSuccess(T responseVo);

    public abstract void onOkFailed(String msg);

    /** The answer's data was an array: its JSON. */
    public void onOkList(String listData) {
    }

    /** The answer's data was an array, read as a list of T (not called for a String T). */
    public void onOkList(String api, List<T> listData) {
    }

    public void GET(Class<?> tag, String param, boolean showDialog) {
        lastTag = tag;
        view.onOkLoadStart(showDialog);
        bindModel().GET(tag, param);
    }

    public void POST(Class<?> tag, P param, boolean showDialog) {
        lastTag = tag;
        view.onOkLoadStart(showDialog);
        bindModel().POST(tag, param);
    }

    /** Cancels this presenter's requests: every call made with the tag of its last request. */
    public void cancel() {
        if (lastTag != null) com.android.xutils.http.OkHttp3Utils.getInstance().cancelRequest(lastTag);
    }
}
