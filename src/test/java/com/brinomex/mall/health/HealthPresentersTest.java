package com.brinomex.mall.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.page.request.DiseaseDishPageRequest;
import com.brinomex.mall.bean.page.request.DiseasePageRequest;
import com.brinomex.mall.bean.page.request.HealthyVideoPageRequest;

import org.junit.Test;

import java.util.List;

public class HealthPresentersTest extends MallTest {

    static class View implements DiseaseListPresenter.IDiseaseView, DiseaseDetailPresenter.IDiseaseDetailView,
            DiseaseDishPresenter.IDiseaseDishView, HealthyVideoPresenter.IHealthyVideoView {
        List<?> list;
        Disease disease;
        String fail;

        @Override public void onDiseaseList(List<Disease> l) { list = l; }
        @Override public void onDiseaseListFail(String m) { fail = m; }
        @Override public void onDiseaseDetail(Disease d) { disease = d; }
        @Override public void onDiseaseDetailFail(String m) { fail = m; }
        @Override public void onDiseaseDish(List<DiseaseDish> l) { list = l; }
        @Override public void onDiseaseDishFail(String m) { fail = m; }
        @Override public void onHealthyVideo(List<HealthyVideo> l) { list = l; }
        @Override public void onHealthyVideoFail(String m) { fail = m; }
        @Override public void onOkLoadStart(boolean showDialog) { list = null; disease = null; fail = null; }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String m) { }
        @Override public void onOkErr() { fail = "err"; }
        @Override public void onTokenErr(String m) { fail = m; }
    }

    private final View v = new View();

    private View done() {
        waitFor(() -> v.list != null || v.disease != null || v.fail != null);
        return v;
    }

    private List<Disease> diseases(int page, int limit, String name) {
        DiseasePageRequest vo = new DiseasePageRequest();
        vo.setPage(page);
        vo.setLimit(limit);
        vo.setNameCn(name);
        new DiseaseListPresenter(v).POST(getClass(), vo, false);
        return (List<Disease>) done().list;
    }

    private View dishes(long diseaseId, boolean should) {
        DiseaseDishPageRequest vo = new DiseaseDishPageRequest();
        vo.setDiseaseId(diseaseId);
        vo.setTaboo(should);
        new DiseaseDishPresenter(v).POST(getClass(), vo, false);
        return done();
    }

    private View videos(long diseaseId, int page) {
        HealthyVideoPageRequest vo = new HealthyVideoPageRequest();
        vo.setPage(page);
        vo.setLimit(1);
        vo.setDiseaseId(diseaseId);
        new HealthyVideoPresenter(v).POST(getClass(), vo, false);
        return done();
    }

    private View detail(String id) {
        new DiseaseDetailPresenter(v).GET(getClass(), id, false);
        return done();
    }

    @Test
    public void diseasesArePagedAndSearchedByNameAndTheirDetailRead() {
        assertEquals(4, diseases(1, 4, null).size());
        assertEquals("缺铁性贫血", diseases(2, 4, null).get(1).getNameCn());
        assertTrue(diseases(3, 4, null).isEmpty());
        List<Disease> found = diseases(1, 1000, "糖");
        assertEquals(1, found.size());
        assertEquals("Diabetes", found.get(0).getNameEn());

        Disease gout = detail(String.valueOf(found.get(0).getId() + 1)).disease;
        assertEquals("痛风", gout.getNameCn());
        assertEquals("疾病不存在", detail("99").fail);
    }

    @Test
    public void dishesSplitIntoShouldAndAvoidWithTheirGoods() {
        List<DiseaseDish> avoid = (List<DiseaseDish>) dishes(1, false).list;
        assertEquals(3, avoid.size());
        assertEquals("零添加生抽酱油", avoid.get(0).getGoods().getGoodsName());
        List<DiseaseDish> should = (List<DiseaseDish>) dishes(1, true).list;
        assertEquals(3, should.size());
        assertFalse(should.get(0).getGoods().getGoodsMainPhoto().isEmpty());
        assertEquals("疾病不存在", dishes(99, true).fail);
    }

    @Test
    public void videosArePagedWithTheCuisineVideo() {
        HealthyVideo first = (HealthyVideo) videos(2, 1).list.get(0);
        assertEquals("清热降糖的家常凉菜", first.getLocalCuisineVideo().getDescription());
        assertFalse(first.getLocalCuisineVideo().getZan());
        assertEquals("video/qingchao_xilanhua.mp4", ((HealthyVideo) videos(2, 2).list.get(0)).getLocalCuisineVideo().getPlayUrl());
        assertTrue(videos(2, 3).list.isEmpty());
        assertEquals("疾病不存在", videos(99, 1).fail);
    }
}
