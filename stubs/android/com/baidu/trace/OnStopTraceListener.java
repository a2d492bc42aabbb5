/*
 * Replacement of the Baidu trace SDK's OnStopTraceListener for this build: hears whether
 * LBSTraceClient.stopTrace stopped a trace.
 */
package com.baidu.trace;

public interface OnStopTraceListener {
    void onStopTraceSuccess();

    void onStopTraceFailed(int status, String message);
}
