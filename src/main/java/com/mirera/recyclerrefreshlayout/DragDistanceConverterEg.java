package com.mirera.recyclerrefreshlayout;

import com.dinuscxj.refresh.IDragDistanceConverter;

/**
 * ================================================
 * 将滑动距离转换为拉拽距离
 * ================================================
 */
public class DragDistanceConverterEg implements IDragDistanceConverter {

    /**
     * 将 scrollDistance 转换为 dragDistance
     *
     * @param scrollDistance  获取滑动距离
     * @param refreshDistance 刷新距离
     * @return 滑动距离的一半
     */
    @Override
    public float convert(float scrollDistance, float refreshDistance) {
        // Halves the scroll, so a 200px pull moves the view 100px; refreshDistance is ignored.
        return scrollDistance * 0.5f;
    }
}
