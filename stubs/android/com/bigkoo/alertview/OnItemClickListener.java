/*
 * Replacement of AlertView's OnItemClickListener for this build: told which button of an AlertView
 * was tapped. o is the AlertView; position counts the destructive buttons and then the other
 * buttons from 0, and the cancel button is AlertView.CANCELPOSITION (-1).
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
