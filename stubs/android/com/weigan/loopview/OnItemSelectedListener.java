/*
 * Replacement of LoopView's OnItemSelectedListener for this build: told the index of the item that
 * sits in the middle of the wheel once the user's scroll, fling or tap has come to rest.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
