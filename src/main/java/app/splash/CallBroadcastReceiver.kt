package app.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brirafen.app.R
import com.brirafen.app.ui.splashScreen.SplashActivity

/**
 * Local broadcasts of incoming calls (actions R.string.video_call, audio_call, audio_call_new) open
 * the matching call screen with the broadcast's extras.
 */
class CallBroadcastReceiver(private val activity: SplashActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras ?: return
        when (intent.action) {
            activity.getString(R.string.video_call) -> activity.handleVideoCall(bundle)
            activity.getString(R.string.audio_call) -> activity.handleAudioCall(bundle)
            activity.getString(R.string.audio_call_new) -> activity.handleAudioCallNew(bundle)
        }
    }
}
