package com.brinomex.mall.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cuisine.CuisineVideo;
import com.brinomex.mall.login.LoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayVideoActivityTest extends MallTest {

    /** Opens video 1 as CookingVideoFragment does, with its comments loaded. */
    private Activity play() {
        CuisineVideo video = new Gson().fromJson(server.store.find("cuisinevideo", 1).toString(), CuisineVideo.class);
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("video_info", video)).get();
        waitFor(() -> shown(a).contains("照着做了，家里老人很喜欢|"));
        return a;
    }

    /** Writes the text in the comment popup and taps 发布; returns the popup. */
    private PopupWindow comment(Activity a, String text) {
        click(a.findViewById(R.id.play_video_write_comment));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.write_comment_content)).setText(text);
        click(pop.getContentView().findViewById(R.id.write_comment_publish));
        return pop;
    }

    private String likes(Activity a, String answer) {
        click(a.findViewById(R.id.play_video_zan_layout));
        waitFor(() -> answer.equals(toast()));
        return shown(a.findViewById(R.id.play_video_zan)) + server.store.find("cuisinevideo", 1).get("likeCount");
    }

    /** Plays the video from the image server, shows its details and comments; a comment and a like are stored and shown. */
    @Test
    public void playsTheVideoWithItsCommentsAndTakesACommentAndALike() {
        login();
        Activity a = play();
        assertTrue(shown(a).contains("清蒸鲈鱼|张三|2019-04-02 18:30:00|少盐少油，鲜嫩不腥|12|评论 2|李四|"));
        assertEquals(server.imgUrl() + "video/qingzheng_luyu.mp4",
                shadowOf((VideoView) a.findViewById(R.id.play_video_view)).getVideoURIString());
        comment(a, "清淡好吃");
        waitFor(() -> "评论成功".equals(toast()));
        waitFor(() -> shown(a).matches("(?s).*\\|评论 3\\|.*\\|张三\\|[^|]+\\|清淡好吃\\|.*"));
        assertEquals(1L, server.store.where("videocomment", "content", "清淡好吃").get(0).get("userId").getAsLong());
        assertEquals("13|13", likes(a, "点赞成功"));
    }

    /**
     * Logged out, like and 发布 open the login and send nothing (the popup keeps its text); an empty
     * comment is not sent; a user's like counts once, another user's counts too.
     */
    @Test
    public void likesAndCommentsNeedALoginAndALikeCountsOncePerUser() {
        Activity a = play();
        click(a.findViewById(R.id.play_video_zan_layout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        PopupWindow pop = comment(a, "好");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pop.isShowing());
        login();
        comment(a, "");
        settle(500);
        assertEquals(3, server.store.table("videocomment").size());
        assertEquals("12|12", shown(a.findViewById(R.id.play_video_zan)) + server.store.find("cuisinevideo", 1).get("likeCount"));
        assertEquals("13|13", likes(a, "点赞成功"));
        assertEquals("13|13", likes(a, "您已经点过赞了"));
        login("13800000002", "654321", 2L);
        likes(a, "点赞成功");
        assertEquals(14, server.store.find("cuisinevideo", 1).get("likeCount").getAsInt());
    }
}
