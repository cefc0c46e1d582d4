/*
 * Three states for an audio control: playing, paused or stopped.
 */
package com.brirafen.app.data.enums

enum class RecordingState {
    PLAY,
    PAUSE,
    STOP
}
