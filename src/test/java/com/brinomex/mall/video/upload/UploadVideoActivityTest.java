/*
 * Walks UploadVideoActivity through publishing a video against the test server. A fake media
 * provider lists one temp file as the phone's only video. A publish is attempted after each
 * missing field to check its prompt. Then the video is picked in ChooseVideoActivity, and the
 * province, cuisine and method are picked in their chooser screens and handed back. The first full
 * publish is refused because the cuisine's stored id was changed. After the id is restored and the
 * file deleted, a second publish must succeed, and the newest video under cuisine 1 must carry the
 * entered name, description and picks.
 */
package com.brinomex.mall.video.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class UploadVideoActivityTest extends MallTest {

    /** Taps the screen's row, picks the item showing that text in the chooser it opens, hands the choice back. */
    private void choose(Activity screen, int trigger, String item) {
        click(screen.findViewById(trigger));
        Intent request = nextStarted();
        Activity chooser = open(request).get();
        waitFor(() -> shown(chooser).contains(item + "|"));
        View row = row(find(chooser.getWindow().getDecorView(), item));
        // A row inside a list is chosen with performItemClick so that the list's item listener
        // fires, which a plain click on the row would not reach.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            click(row);
        }
        back(screen, request, chooser);
    }

    private String publish(Activity a) {
        click(a.findViewById(R.id.head_right));
        // The fixed wait gives validation, upload and publish time to answer before the latest
        // toast is read.
        settle(1500);
        return toast();
    }

    /**
     * The screen's own prompts for a missing description, file or title; a video chosen in
     * ChooseVideoActivity with its cuisine, method and province is uploaded with the server's
     * credentials and published under its cuisine; a publish the server refuses can be sent again
     * without a second upload.
     */
    @Test
    public void uploadsTheChosenVideoAndPublishesItUnderItsCuisine() throws Exception {
        File file = File.createTempFile("dish", ".mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Every query under the media authority gets one row whose path is the temp file, so the
        // chooser lists that one video.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {     // the phone's videos
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] columns, String s, String[] args, String order) {
                MatrixCursor videos = new MatrixCursor(columns);
                videos.addRow(new Object[]{1, file.getPath(), "dish.mp4", "640x360", 3, 1, 1000});
                return videos;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] args) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] args) { return 0; }
        });
        login();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class)).get();
        assertEquals("请输入视频描述", publish(a));
        ((EditText) a.findViewById(R.id.upload_video_description)).setText("酸甜下饭");
        assertEquals("请先择视频", publish(a));
        UIUtils.openActivityForResult(a, ChooseVideoActivity.class);          // as CommentDetailActivity opens it
        Intent request = nextStarted();
        Activity chooser = open(request).get();
        shown(chooser);
        GridView grid = chooser.findViewById(R.id.global_normal_gridview_3);
        // Picks the grid's first and only video.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        back(a, request, chooser);
        assertEquals("请输入视频标题", publish(a));
        ((EditText) a.findViewById(R.id.upload_video_title)).setText("番茄炒蛋");
        choose(a, R.id.upload_video_area, "浙江省");
        choose(a, R.id.upload_video_cuisine, "鲁菜");
        choose(a, R.id.upload_video_practice, "红烧");

        // With the stored id changed, the chosen cuisine 1 no longer exists, so publish must stop
        // with the choose-cuisine prompt and leave the screen open.
        JsonObject cuisine = server.store.find("localcuisine", 1);
        cuisine.addProperty("id", 0);                                             // gone meanwhile
        assertEquals("请选择菜系", publish(a));
        assertFalse(a.isFinishing());
        cuisine.addProperty("id", 1);
        file.delete();                                                            // uploaded already
        // The file is already gone, so this publish can only succeed by reusing the earlier
        // upload.
        assertEquals("视频发布成功", publish(a));
        waitFor(a::isFinishing);
        List<JsonObject> videos = server.store.where("cuisinevideo", "localCuisineId", 1);
        // Takes the last row under cuisine 1 as the one just published.
        JsonObject added = videos.get(videos.size() - 1);
        assertEquals("番茄炒蛋|酸甜下饭|1|1|张三", String.join("|", added.get("name").getAsString(), added.get("description").getAsString(),
                added.get("localCuisineMethodId").getAsString(), added.get("areaId").getAsString(), added.get("nickName").getAsString()));
        // The stored play URL must be a video/ path that contains the file's name and keeps the
        // .mp4 extension.
        assertTrue(added.get("playUrl").getAsString().matches("video/.*dish.*\\.mp4"));
    }
}
