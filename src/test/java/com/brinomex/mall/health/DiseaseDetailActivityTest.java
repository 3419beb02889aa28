/*
 * Tests the disease detail page's three tabs, for introduction, dishes to avoid or eat, and
 * cooking videos, against the server's tables. AVOID and SHOULD are the pipe-joined dish names
 * each list shows, matched as substrings of the page text. The second test edits the store while
 * the page is open, to tell a kept list from a reloaded one. It hides the disease so the first
 * loads fail, restores it, then empties the dish and video tables and expects the earlier lists to
 * remain.
 */
package com.brinomex.mall.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cuisine.CuisineVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DiseaseDetailActivityTest extends MallTest {

    private static final String AVOID = "零添加生抽酱油|内蒙古风干牛肉干|手工蛋黄酥|", SHOULD = "有机小白菜|烟台红富士苹果|山西小米|";

    private Activity detail(long id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), DiseaseDetailActivity.class).putExtra("disease_id", id)).get();
    }

    /** Introduction, dishes to avoid and to eat, cooking videos; a video opens the player. */
    @Test
    public void showsTheDiseaseItsDishesAndVideos() {
        Activity a = detail(1);
        waitFor(() -> shown(a).contains("高血压|\t\t\t\t以体循环动脉血压"));
        assertTrue(shown(a).contains("预防：低盐饮食"));
        click(a.findViewById(R.id.avoid_or_should_dishes));
        waitFor(() -> shown(a).contains(AVOID));
        click(a.findViewById(R.id.rb_should));
        waitFor(() -> shown(a).contains(SHOULD));
        assertFalse(shown(a).contains("高血压|") || shown(a).contains(AVOID));
        click(a.findViewById(R.id.cooking_video));
        waitFor(() -> shown(a).contains("张三|2019-04-02 18:30:00|少盐少油，鲜嫩不腥|12|2|张三|2019-04-08 19:10:00|三分钟出锅"));
        click(row(find(a.getWindow().getDecorView(), "少盐少油，鲜嫩不腥")));
        assertEquals("清蒸鲈鱼", ((CuisineVideo) nextStarted().getSerializableExtra("video_info")).getName());
    }

    /**
     * Each tab keeps what it loaded when switched away and back (store changes don't show); a list
     * that failed loads again when shown again; videos come 20 a page; an unknown disease shows no tabs.
     */
    @Test
    public void tabsKeepLoadedListsRetryFailedOnesAndPageVideos() {
        // Twenty more video links bring disease 1 to 22 videos: a first page of 20 and a second
        // page of 2.
        for (int i = 0; i < 20; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("diseaseId", 1);
            v.addProperty("localCuisineVideoId", 2);
            server.store.insert("diseasevideo", v);
        }
        Activity a = detail(1);
        waitFor(() -> shown(a).contains("疾病介绍"));
        JsonObject disease = server.store.find("disease", 1);
        // An id of 0 makes disease 1 unfindable while its row stays in the table. Setting it back
        // to 1 restores it.
        disease.addProperty("id", 0);                                   // gone for a while: both lists fail
        click(a.findViewById(R.id.avoid_or_should_dishes));
        waitFor(() -> "疾病不存在".equals(toast()));
        click(a.findViewById(R.id.cooking_video));
        // Gives the video request time to fail before the disease is restored, so that tab is left
        // in its failed state.
        settle(800);
        disease.addProperty("id", 1);
        click(a.findViewById(R.id.avoid_or_should_dishes));
        click(a.findViewById(R.id.rb_should));
        click(a.findViewById(R.id.rb_avoid));
        waitFor(() -> shown(a).contains(AVOID));
        click(a.findViewById(R.id.cooking_video));
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.global_recyclerview)).getAdapter();
        waitFor(() -> videos.getData().size() == 20);
        // The second page of two is requested only after the list reaches its end.
        shown(a);                                                       // scrolled to the end
        waitFor(() -> videos.getData().size() == 22);

        // With both tables emptied, any list that reloaded would now be empty. The checks below
        // therefore prove the tabs kept their data.
        server.store.table("diseasedish").clear();
        server.store.table("diseasevideo").clear();
        click(a.findViewById(R.id.disease_introduction));
        click(a.findViewById(R.id.avoid_or_should_dishes));
        click(a.findViewById(R.id.rb_should));
        click(a.findViewById(R.id.rb_avoid));
        click(a.findViewById(R.id.cooking_video));
        assertTrue(shown(a).contains("清热降糖的家常凉菜|"));
        click(a.findViewById(R.id.avoid_or_should_dishes));
        assertTrue(shown(a).contains(AVOID));
        click(a.findViewById(R.id.rb_should));
        assertTrue(shown(a).contains(SHOULD));

        // Cleared so that the earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        Activity none = detail(99);
        waitFor(() -> "疾病不存在".equals(toast()));
        assertFalse(shown(none).contains("疾病介绍"));
    }
}
