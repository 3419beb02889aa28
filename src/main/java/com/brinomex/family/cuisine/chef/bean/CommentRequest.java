package com.brinomex.family.cuisine.chef.bean;

import com.brinomex.mall.bean.page.request.PageRequest;

/**
 * 评价列表的分页请求
 */
public class CommentRequest extends PageRequest {
}
