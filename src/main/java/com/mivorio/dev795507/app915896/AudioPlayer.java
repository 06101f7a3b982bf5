/*
 * Names four playback states: preparing, playing, paused and stopped.
 */
package com.mivorio.dev795507.app915896;

public final class AudioPlayer {
    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }
}
