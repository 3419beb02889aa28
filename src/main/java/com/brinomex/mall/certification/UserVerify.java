/*
 * Serves in both directions. Setters fill the name, ID number and two photo strings for a
 * submission, and approveStatus, which has only a getter, is read from the status reply.
 */
package com.brinomex.mall.certification;

/**
 * 实名认证：提交的姓名、身份证号与正反面照片，查询时返回审核状态
 */
public class UserVerify {

    /**
     * Boxed, so it stays null when the reply leaves it out.
     */
    private Integer approveStatus; //认证状态：-1 待认证 0 未认证/认证失败 10 待审核 20 已认证
    private String realName; //真实姓名
    private String number; //身份证号
    private String frontPhoto; //身份证正面
    private String backPhoto; //身份证反面

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
    }

    public void setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
    }
}
