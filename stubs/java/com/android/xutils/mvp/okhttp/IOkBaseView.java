/*
 * Replacement for the maker's MVP layer (com.android.xutils.mvp.okhttp) in stubs/: a view that takes
 * the plain result of a request, as the app's presenters report it.
 */
package com.android.xutils.mvp.okhttp;

public interface IOkBaseView extends OkBaseView {

    /**
     * @param tag  which request answered (a presenter's simple class name), or null
     * @param msg  the answer's text, or the failure message
     * @param isOk success or failure
     */
    void onResult(String tag, String msg, boolean isOk);
}
