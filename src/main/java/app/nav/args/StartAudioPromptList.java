/*
 * Immutable navigation directions for the start_audio_prompt_list action that carry one flag.
 * getActionId names the action and getArguments copies the flag into a new Bundle on each call,
 * while equals, hashCode and toString depend only on that flag.
 */
package app.nav.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartAudioPromptList implements NavDirections {

    public final boolean isFromDiscover;

    public StartAudioPromptList(boolean isFromDiscover) {
        this.isFromDiscover = isFromDiscover;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_audio_prompt_list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two different instances are equal exactly when their flags match.
            return (obj instanceof StartAudioPromptList) && this.isFromDiscover == ((StartAudioPromptList) obj).isFromDiscover;
        }
        return true;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A reader using any other key gets Bundle's default, false.
        bundle.putBoolean("isFromDiscover", this.isFromDiscover);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isFromDiscover);
    }

    @Override
    public final String toString() {
        return new StringBuilder("StartAudioPromptList(isFromDiscover=").append(this.isFromDiscover).append(")").toString();
    }
}
