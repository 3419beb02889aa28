/*
 * Replacement for the maker's MVP layer (com.android.xutils.mvp.okhttp) in stubs/: a model runs one
 * API's requests for its presenter.
 *
 * @param <P> the request object posted as JSON
 * @param <T> the type the answer's data is read as
 */
package com.android.xutils.mvp.okhttp;

public interface OkBaseModel<P, T> {

    void GET(Class<?> tag, String param);

    void POST(Class<?> tag, P param);
}
