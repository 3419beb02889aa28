/*
 * Drives the comment screen end to end against the test server. A finished order appears under the
 * unrated tab, and each dish is rated with four scores, a remark, a photo and a video. The stored
 * comment then shows read-only and in the chef's evaluations. A helper taps a row and opens
 * whatever screen the tap started, so each step's activity is the input of the next. The second
 * test delays the photo upload past a failing video upload and checks that the comment is still
 * stored with its photo.
 */
package com.brinomex.family.cuisine.chef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.common.utils.video.Video;
import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.service.ChefServiceInfoActivityTest;
import com.brinomex.mall.R;
import com.brinomex.mall.server.MallServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

public class CommentActivityTest extends FamilyTest {

    /** Taps the row showing the text; the screen it opens. */
    private static Activity tap(Activity a, String text) {
        // Clicks the whole row holding the matching text view, then launches the intent the click
        // recorded, because Robolectric records started activities instead of starting them.
        click(row(find(a.getWindow().getDecorView(), text)));
        return open(nextStarted()).get();
    }

    @Test
    public void theBuyerRatesADishOfAFinishedOrderWhichThenShowsTheCommentAndTheChefsEvaluationsHaveIt() throws Exception {
        login();                                                            // as the map's 评价中心 opens it
        ActivityController<? extends Activity> controller = open(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class));
        Activity first = controller.get();
        waitFor(() -> shown(first).contains("再次预约|"));
        // The expected text lists the screen's texts in order, each ending in '|'; the unrated tab
        // holds exactly one finished order.
        assertEquals("返回|我的评价|待评价|已评价|李四家常菜|红烧肉/清炒时蔬|每天 20:00:00|上门烹饪|¥98.00|再次预约|", shown(first));
        click(find(first.getWindow().getDecorView(), "再次预约"));             // rebooks the order's service
        // The rebooked service's detail screen is only recorded as started, so its class name is
        // read from the intent.
        assertEquals("com.brinomex.family.cuisine.service.ServiceDetailActivity", nextStarted().getComponent().getClassName());
        click(first.findViewById(R.id.rb_comment));
        waitFor(() -> shown(first).contains("王五川菜|"));
        // Recreating builds a new activity instance, so the checks below read that instance; 2
        // fragments means the tabs were restored and not added a second time.
        Activity tabs = controller.recreate().get();                        // a rotation: the two tabs come back once
        waitFor(() -> shown(tabs).contains("王五川菜|"));
        assertEquals(2, ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().size());
        // The order still waiting for comments stays off the commented tab.
        assertFalse(shown(tabs).contains("李四家常菜|"));

        // Back on the unrated tab of the recreated screen.
        click(tabs.findViewById(R.id.rb_un_comment));
        Activity dishes = tap(tabs, "李四家常菜");
        waitFor(() -> shown(dishes).contains("清炒时蔬|"));
        assertEquals("返回|菜品|红烧肉|2019-05-01 10:00:00|肥而不腻|材料：|五花肉/30元，冰糖/2元|调料：|酱油，料酒|￥3.00|"
                + "清炒时蔬|2019-05-01 10:00:00||材料：|青菜/6元|调料：|盐，蒜|￥1.00|", shown(dishes));
        Activity rate = tap(dishes, "红烧肉");
        waitFor(() -> shown(rate).contains("李四|"));
        // The bars are set 5, 4, 3, 2 in this order, so taste gets 5 and health 2; the stored row
        // below shows that the door-speed bar lands in punctuality.
        int[] bars = {R.id.rb_taste_like, R.id.rb_serve_attitude, R.id.rb_door_speed, R.id.rb_health_state};
        for (int i = 0; i < 4; i++) ((RatingBar) rate.findViewById(bars[i])).setRating(5 - i);
        ((TextView) rate.findViewById(R.id.et_remake)).setText("肉炖得软烂");
        pickPhoto(rate, R.id.iv_upload_photo);                              // a photo, and a video from the phone's
        // Three bytes give the upload a non-empty file; the temp name holds "pork" plus random
        // characters, which the videoId pattern below allows for.
        File video = File.createTempFile("pork", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // The provider answers every query on the "media" authority with one row for the temp
        // file; MatrixCursor.addRow throws unless the array length equals the requested column
        // count, so the chooser's query must ask for exactly seven columns.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] columns, String s, String[] args, String order) {
                MatrixCursor videos = new MatrixCursor(columns);
                videos.addRow(new Object[]{1, video.getPath(), "pork.mp4", "640x360", 3, 1, 1000});
                return videos;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] args) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] args) { return 0; }
        });
        click(rate.findViewById(R.id.iv_upload_live));
        Intent choose = nextStarted();
        Activity chooser = open(choose).get();
        GridView grid = chooser.findViewById(R.id.global_normal_gridview_3);
        shown(chooser);
        // Position 0 is the only row the provider returns.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        back(rate, choose, chooser);
        click(rate.findViewById(R.id.btn_publish));
        waitFor(rate::isFinishing);
        // Publishing finishes the screen before the toast is read.
        assertEquals("评价成功", toast());
        List<JsonObject> rows = server.store.table("servicecomment");
        // The new comment is the table's last row.
        JsonObject saved = rows.get(rows.size() - 1);
        // taste, service, punctuality and health read 5|4|3|2, matching the bars set above.
        assertEquals("201905010001|1|肉炖得软烂|5|4|3|2|", fields(saved, "orderNumber", "servicemenuId", "comment", "taste",
                "service", "punctuality", "health"));
        assertTrue(saved.getAsJsonArray("accessoryUrl").get(0).getAsString().matches("servicecomment/.+\\.jpg")
                && saved.get("videoId").getAsString().matches("video/.*pork.*\\.mp4"));

        // The same dish row now opens the saved comment.
        Activity again = tap(dishes, "红烧肉");                            // read-only now
        waitFor(() -> shown(again).contains("肉炖得软烂|"));
        assertEquals("返回|评价|李四|上门速度|味道喜爱|服务态度|卫生情况|肉炖得软烂|添加照片|添加视频|", shown(again));
        // scores reads taste, attitude, door speed and health, so the order follows the bars set
        // above, not the label order of the line before.
        assertEquals("5.0 4.0 3.0 2.0", ChefServiceInfoActivityTest.scores(again));

        // The evaluations of chef record 1 list the new remark, and their bars show the same four
        // scores.
        Activity chef = ChefServiceInfoActivityTest.profile(1);
        click(chef.findViewById(R.id.rb_evaluate));
        waitFor(() -> shown(chef).contains("|张三|"));
        assertTrue(shown(chef).contains("|肉炖得软烂|"));
        assertEquals("5.0 4.0 3.0 2.0", ChefServiceInfoActivityTest.scores(chef));
    }

    @Test
    public void aCommentWhoseVideoFailsIsSentOnceItsPhotoIsUp() throws Exception {
        login();
        Activity tabs = open(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)).get();
        waitFor(() -> shown(tabs).contains("再次预约|"));
        Activity dishes = tap(tabs, "李四家常菜");
        waitFor(() -> shown(dishes).contains("清炒时蔬|"));
        Activity rate = tap(dishes, "清炒时蔬");
        waitFor(() -> shown(rate).contains("李四|"));
        ((TextView) rate.findViewById(R.id.et_remake)).setText("清爽");
        pickPhoto(rate, R.id.iv_upload_photo);
        click(rate.findViewById(R.id.iv_upload_live));                      // a video whose file is gone: its upload fails
        // The chooser is skipped: the intent the tap started is answered directly with request
        // code 124 and a Video extra.
        shadowOf(rate).receiveResult(nextStarted(), 124, new Intent().putExtra("video", new Video(1, "/gone.mp4", "gone.mp4", "", 0, 0, 0)));
        // The current handler is taken before the route is replaced, so the wrapper can wait one
        // second and then hand the request on to it.
        MallServer.Route photo = server.route("upload/servicecomment");
        withRoute("upload/servicecomment", c -> {                           // while the photo is still on its way
            LockSupport.parkNanos(1_000_000_000L);
            return photo.handle(c);
        }, () -> {
            click(rate.findViewById(R.id.btn_publish));
            waitFor(rate::isFinishing);
        });
        List<JsonObject> rows = server.store.table("servicecomment");
        // Only the photo URL is checked; the row is stored although the video upload failed.
        assertTrue(rows.get(rows.size() - 1).getAsJsonArray("accessoryUrl").get(0).getAsString().matches("servicecomment/.+\\.jpg"));
    }
}
