/*
 * Replacement for the maker's MVP layer (com.android.xutils.mvp.okhttp) in stubs/: the view side of
 * a request, as the app's screens implement it.
 */
package com.android.xutils.mvp.okhttp;

public interface OkBaseView {

    void onOkLoadStart(boolean showDialog);

    /** The server answered with success; the data follows through the presenter. */
    void onOkSuccess();

    void onOkFail(String msg);

    /** No answer from the server (network error or a non-200 HTTP status). */
    void onOkErr();

    /** The server refused the token: the user must log in again. */
    void onTokenErr(String msg);
}
