package com.brirafen.app.ui.home.videocall

/**
 * Has no supertype or members, so instances carry no state or behavior.
 */
class VideoCallFragment
