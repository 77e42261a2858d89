/*
 * Playback status whose only value is Paused.
 */
package com.mivorio.dev706873.app783800;

final class AudioState {
    enum Status {
        Paused
    }

    private AudioState() {
    }
}
