/*
 * Replacement of RecyclerRefreshLayout's IDragDistanceConverter for this build: maps how far the
 * finger has pulled down to how far the refresh spinner moves.
 */
package com.dinuscxj.refresh;

public interface IDragDistanceConverter {

    /**
     * @param scrollDistance  how far the finger has moved down past the touch slop, in pixels
     * @param refreshDistance the spinner distance that triggers a refresh when released, in pixels
     * @return how far the spinner moves, in pixels
     */
    float convert(float scrollDistance, float refreshDistance);
}
