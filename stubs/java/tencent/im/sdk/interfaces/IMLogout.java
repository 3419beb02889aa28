/* Stand-in for the Tencent IM SDK helper (not the real SDK): the answer of an IM logout. */
package tencent.im.sdk.interfaces;

public interface IMLogout {

    void imLogoutSuccess();

    void imLogoutFail();
}
