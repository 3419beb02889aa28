/*
 * Posts comments through the presenters with no screen, changing one field of the same request
 * between calls so that each rejection traces to one rule. The list presenters then show what the
 * stored comments changed: one dish still waiting, then two commented.
 */
package com.brinomex.family.cuisine.chef.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.chef.bean.CommentDetailRequest;
import com.brinomex.family.cuisine.chef.bean.CommentInfoBean;
import com.brinomex.family.cuisine.chef.bean.CommentInfoRequest;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** What the screens can't reach: a missing score, a dish commented twice, an unfinished order; no photo. */
public class CommentPresenterTest extends FamilyTest {

    @Test
    public void eachDishOfAFinishedOrderIsCommentedOnceWithEveryScore() {
        login();
        CommentDetailRequest req = new CommentDetailRequest();
        req.setOrderNumber(201905010001L);
        req.setServicemenuId(1L);
        req.setComment("好吃");
        req.setTaste(5);
        req.setService(4);
        req.setHealth(3);
        // A score of 0 counts as missing.
        req.setPunctuality(0);
        // The photo list holds a single null entry; the detail read back below shows it stored as
        // an empty list.
        req.setAccessoryUrl(Collections.<String>singletonList(null));
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        assertEquals("请为每一项打分", fail);
        req.setPunctuality(4);
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        ok();
        // The same order and dish a second time are refused.
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        assertEquals("该菜品已评价", fail);
        CommentInfoRequest info = new CommentInfoRequest();
        info.setOrderNumber(201905010001L);
        info.setId(1L);
        call(() -> new CommentInfoPresenter(v()).POST(getClass(), info, false));
        assertTrue(this.<CommentInfoBean>ok().getCsc().getAccessoryUrl().isEmpty());
        call(() -> new NotCommentListPresenter(v()).GET(getClass(), "", false));
        assertEquals(1, this.<List<?>>ok().size());        // dish 2 still waits

        // Dish 2 of the same order is accepted, which brings the commented list to two.
        req.setServicemenuId(2L);
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        call(() -> new CommentListPresenter(v()).GET(getClass(), "", false));
        assertEquals(2, this.<List<?>>ok().size());
        // The order 201905020001 is still unfinished, so its dish is refused.
        req.setOrderNumber(201905020001L);
        req.setServicemenuId(3L);
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        assertEquals("服务完成后才能评价", fail);
    }
}
