package com.brinomex.family.cuisine.chef.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.chef.bean.CommentDetailRequest;
import com.brinomex.family.cuisine.chef.bean.CommentInfoBean;
import com.brinomex.family.cuisine.chef.bean.CommentInfoRequest;
import com.brinomex.family.cuisine.chef.bean.VegListBean;
import com.brinomex.family.cuisine.order.FamilyOrder;
import com.brinomex.family.cuisine.service.ChefEvaluateBean;
import com.brinomex.family.cuisine.service.ChefEvaluatePresenter;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class CommentPresenterTest extends FamilyTest {

    @Test
    public void theBuyerCommentsEachDishOfAFinishedOrder() {
        login();
        call(() -> new NotCommentListPresenter(v()).GET(getClass(), "", false));
        List<FamilyOrder> waiting = ok();
        assertEquals(1, waiting.size());
        assertEquals("李四家常菜", waiting.get(0).getChefService().getName());
        call(() -> new VegPresenter(v()).GET(getClass(), "201905010001", false));
        List<VegListBean> dishes = ok();
        assertEquals("红烧肉", dishes.get(0).getName());
        assertEquals("2019-05-01 10:00:00", dishes.get(1).getAddTime());

        CommentInfoRequest info = new CommentInfoRequest();
        info.setOrderNumber(201905010001L);
        info.setId(1L);
        call(() -> new CommentInfoPresenter(v()).POST(getClass(), info, false));
        assertFalse(this.<CommentInfoBean>ok().isCommented());
        assertEquals("李四", this.<CommentInfoBean>ok().getCsc().getChefName());

        CommentDetailRequest req = new CommentDetailRequest();
        req.setOrderNumber(201905010001L);
        req.setServicemenuId(1L);
        req.setComment("好吃");
        req.setTaste(5);
        req.setService(4);
        req.setHealth(3);
        req.setPunctuality(0);
        req.setAccessoryUrl(Collections.<String>singletonList(null));
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        assertEquals("请为每一项打分", fail);
        req.setPunctuality(4);
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        ok();
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        assertEquals("该菜品已评价", fail);
        call(() -> new CommentInfoPresenter(v()).POST(getClass(), info, false));
        assertEquals(5, this.<CommentInfoBean>ok().getCsc().getTaste());
        assertTrue(this.<CommentInfoBean>ok().getCsc().getAccessoryUrl().isEmpty());
        call(() -> new NotCommentListPresenter(v()).GET(getClass(), "", false));
        assertEquals(1, this.<List<?>>ok().size());        // dish 2 still waits

        req.setServicemenuId(2L);
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        call(() -> new CommentListPresenter(v()).GET(getClass(), "", false));
        assertEquals(2, this.<List<?>>ok().size());
        req.setOrderNumber(201905020001L);
        req.setServicemenuId(3L);
        call(() -> new CommentDetailPresenter(v()).POST(getClass(), req, false));
        assertEquals("服务完成后才能评价", fail);

        call(() -> new ChefEvaluatePresenter(v()).GET(getClass(), "2", false));
        ChefEvaluateBean chef = ok();
        assertEquals(2, chef.getComments().size());
        assertEquals(3f, chef.getChefLifeHealth(), 0.001);
        assertEquals("张三", chef.getComments().get(0).getUserNick());
    }
}
