/*
 * One row of either message list; its fields are mutable so the app can mark it read locally after
 * a read request succeeds.
 */
package com.brinomex.mall.message;

/**
 * 消息：用户消息（usermessage）与系统通知（system_inform）共用
 */
public class UserMessage {

    private Long id;
    private String title;           //标题
    private String content;         //内容
    private String createTime;      //发送时间
    /**
     * Boxed, so a reply without this field leaves it null.
     */
    private Boolean isRead;         //是否已读

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean getIsRead() {
        // Null counts as unread: it returns false, so the row shows the unread mark and a click
        // sends a read request.
        return isRead != null && isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
