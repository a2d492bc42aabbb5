package com.mirera.recyclerrefreshlayout.model;

/**
 * Describe: 如果Model实现这个接口，则可以根据hasmore参数控制footer是否显示
 */

public interface IRflModel {

    /**
     * 是否还有更多页
     */
    boolean hasMore();
}
