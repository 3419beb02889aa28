/*
 * Stand-in for the Tencent IM SDK's chat screen (not the real SDK): a plain screen that names who
 * the chat is with: the "identify" extra, else the chat last opened through TIMHelper.
 */
package tencent.im.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import tencent.im.sdk.TIMHelper;

public class ChatActivity extends Activity {

    public static final String EXTRA_IDENTIFY = "identify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identify = getIntent().getStringExtra(EXTRA_IDENTIFY);
        if (TextUtils.isEmpty(identify)) {
            identify = TIMHelper.getInstance().getChatIdentify();
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText(TextUtils.isEmpty(identify) ? "暂无会话" : "与 " + identify + " 聊天中");
        setContentView(text);
    }
}
