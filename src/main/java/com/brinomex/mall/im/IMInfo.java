package com.brinomex.mall.im;

/**
 * 当前用户的 IM 信息；登录、注册后取到即表示 IM 可用，其内容不被读取
 */
public class IMInfo {
}
