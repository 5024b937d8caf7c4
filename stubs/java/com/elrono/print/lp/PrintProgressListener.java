package com.elrono.print.lp;

/**
 * Stand-in for the Elrono line-printer SDK's progress listener (not served by any registry).
 */
public interface PrintProgressListener {
    void receivedStatus(PrintProgressEvent event);
}
