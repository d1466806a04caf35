package com.zendevo.zendevo.module.cloudvideo;

/**
 * Playback events of a video player. A listener takes the events it needs; the others do nothing.
 */
public interface VideoPlayerListener {

    default void onPreparing() {
    }

    default void onStartLoading() {
    }

    default void onLoading() {
    }

    default void onPrepared() {
    }

    default void onReload() {
    }

    default void onPause() {
    }

    default void onProgress(int position, int duration) {
    }

    default void onPlaying(int position, int duration) {
    }

    default void onPlayProgress(int position, int duration) {
    }

    default void onCompletion() {
    }

    default void onComplete() {
    }

    default void onPlayComplete() {
    }

    default void onError() {
    }

    default void onPlayError() {
    }
}
