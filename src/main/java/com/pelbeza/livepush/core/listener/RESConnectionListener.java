package com.pelbeza.livepush.core.listener;

/**
 * Results of the push connection, delivered on the main thread; 0 is success.
 */
public interface RESConnectionListener {
    void onOpenConnectionResult(int result);

    void onWriteError(int error);

    void onCloseConnectionResult(int result);
}
