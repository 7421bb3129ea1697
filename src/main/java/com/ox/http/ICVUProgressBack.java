package com.ox.http;

/**
 * Progress of a download, called on the main thread.
 */
public interface ICVUProgressBack {
    void setProgressMax(double max);

    void onProgressing(double progress);

    void onComplete();

    void onError(String error);
}
