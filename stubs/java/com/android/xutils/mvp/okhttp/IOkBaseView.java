/*
 * Replacement for the maker's MVP layer (com.android.xutils.mvp.okhttp) in stubs/: the base view
 * type that screens name beside OkBaseView.
 */
package com.android.xutils.mvp.okhttp;

public interface IOkBaseView extends OkBaseView {
}
