/*
 * Checks UploadPresenter against the test server through a recorded view that stands in for both
 * of its callback interfaces. An upload made while logged out must report the token error. After
 * login, a chef upload must call back under its key with a picture whose path is chefimage.
 */
package com.brinomex.mall.upload;

import static org.junit.Assert.assertEquals;

import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class UploadPresenterTest extends MallTest {

    @Test
    public void filesGoToTheirUploadPathAndComeBackAsPictures() throws Exception {
        File file = File.createTempFile("front", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        List<OkHttp3Utils.FileInput> in = Collections.singletonList(new OkHttp3Utils.FileInput("frontImg", "front.jpg", file));
        Recorder r = new Recorder();
        Object view = r.view(UploadPresenter.IUploadFile.class, OkBaseView.class);
        new UploadPresenter("frontImg", (UploadPresenter.IUploadFile) view, (OkBaseView) view).uploadFiles(in);
        assertEquals("onTokenErr 登录已失效，请重新登录", r.next());
        login();
        new UploadPresenter("frontImg", (UploadPresenter.IUploadFile) view, (OkBaseView) view).uploadChefFiles(in);
        assertEquals("onUploadFile frontImg", r.next());
        // The second argument of that callback holds the pictures the server returned.
        Picture picture = (Picture) ((List<?>) r.args[1]).get(0);
        assertEquals("chefimage", picture.getPath());
    }
}
