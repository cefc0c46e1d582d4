/*
 * Once Discover's animation ends, the feed is checked for profiles again.
 */
package app.animation

import android.view.animation.Animation
import app.profile.DiscoverFragment

/** Ends Discover's like/pass/note animation by showing the feed again. */
class FadeAnimationListener(private val fragment: DiscoverFragment, private val kind: Int) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // The animation can outlast the fragment's view; with no binding left, the feed is not
        // reloaded.
        if (fragment.binding == null) return
        fragment.checkProfiles(false)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
