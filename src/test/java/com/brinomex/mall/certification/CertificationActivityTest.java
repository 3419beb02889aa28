/*
 * Runs real-name verification through the screens. VerifyResultDeal reads the user's state and
 * prompts accordingly, and the certification page takes two picked card images, a name and an id
 * number. The stored verification row is checked after each send. The second round marks that row
 * as refused and sends again, which must update the same row.
 */
package com.brinomex.mall.certification;

import static com.brinomex.mall.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class CertificationActivityTest extends MallTest {

    private final Recorder r = new Recorder();

    @Test
    public void thePickedIdCardGoesUpWithTheVerificationWhichReadsBackAndCanBeSentAgain() throws Exception {
        login();
        // Emptying the verification table makes the first prompt the one for a user who has never
        // applied.
        server.store.table("userverify").clear();
        Activity host = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).get();
        certify(host, "前去实名认证，获取等多权限", "11010119900307451X");
        // verify is the stored row itself, so setting approveStatus on it below changes what the
        // server reports.
        JsonObject verify = server.store.where("userverify", "userId", 1).get(0);
        assertEquals("张三 11010119900307451X 10", verify.get("realName").getAsString() + " "
                + verify.get("number").getAsString() + " " + verify.get("approveStatus").getAsString());
        // The uploaded front image is stored under a userPhoto/ path.
        assertTrue(verify.get("frontPhoto").getAsString().startsWith("userPhoto/"));
        // Reading the state right after the send gives the under-review toast.
        dealState(host);
        assertEquals("资料审核中，请耐心等待", toast());

        verify.addProperty("approveStatus", 0);                     // refused on review
        certify(host, "实名认证失败", "110101199003074528");
        assertEquals("110101199003074528 10", verify.get("number").getAsString() + " "
                + verify.get("approveStatus").getAsString());
    }

    /** Reads the state back as VerifyResultDeal does, and deals with it. */
    private void dealState(Activity host) {
        // Passes null as the second constructor argument; only checkVerify and dealVerify are used
        // here.
        VerifyResultDeal deal = new VerifyResultDeal(host, null);
        deal.checkVerify(r.view(CheckVerifyPresenter.IVerifyStateView.class));
        // r.next() takes the state callback, and its first argument is the UserVerify that
        // dealVerify acts on.
        r.next();
        deal.dealVerify((UserVerify) r.args[0]);
    }

    /** From VerifyResultDeal's prompt: both sides of the card picked, the name and number typed, sent. */
    private void certify(Activity host, String prompt, String number) throws Exception {
        dealState(host);
        // The prompt text tells apart a user who has never applied from one who was refused.
        assertEquals(prompt, ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.custom_dialog_message)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        // The positive button starts the certification page, which the test then opens itself.
        Activity page = open(nextStarted()).get();
        // Each photo button starts a picker for a result. The test answers with a Uri to an 8 × 5
        // PNG that it has just written to a temp file.
        for (int button : new int[]{R.id.certification_personal_photograph_positive, R.id.certification_personal_photograph_back}) {
            click(page.findViewById(button));
            File picked = File.createTempFile("idcard", ".png");
            ImageIO.write(new BufferedImage(8, 5, BufferedImage.TYPE_INT_RGB), "png", picked);
            shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picked)));
        }
        View form = page.getWindow().getDecorView();
        type(form, R.id.verified_name, "张三");
        type(form, R.id.verified_number, number.substring(1));                 // refused: the page stays for correction
        click(page.findViewById(R.id.certification_personal_commit));
        // Dropping the first character leaves 17 of the 18 characters, so the number is refused
        // with a toast.
        waitFor(() -> "请输入正确的身份证号".equals(toast()));
        // After the refusal, neither a dialog may show nor the page finish, so the name and photos
        // stay in place for the corrected send.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || page.isFinishing());
        type(form, R.id.verified_number, number);
        click(page.findViewById(R.id.certification_personal_commit));
        // A well-formed number makes the page finish, and the success toast confirms the send.
        waitFor(page::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
    }
}
