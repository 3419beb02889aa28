/* Stand-in for the Tencent IM SDK helper (not the real SDK): the answer of a friend operation. */
package tencent.im.sdk.interfaces;

public interface IFriendOperate {

    void onFriendOperateResult(boolean isSuccess, String tag, String msg);
}
