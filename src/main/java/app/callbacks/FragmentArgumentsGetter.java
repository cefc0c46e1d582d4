/*
 * Reads the arguments Bundle of a fragment for a caller that takes a zero-argument function, with
 * the fragment type fixed by the index given at construction. invoke casts the stored fragment to
 * the type for its index, fetches its arguments and returns them, and throws IllegalStateException
 * when they are null. Every branch follows the same three steps, so a new fragment type needs one
 * more case of the same shape with an index not yet used.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brirafen.app.ui.WebViewFragment;
import com.brirafen.app.ui.home.ChatFragment;
import com.brirafen.app.ui.home.GetVerifiedFragment;
import com.brirafen.app.ui.home.ReportAccountFragment;
import com.brirafen.app.ui.home.ViewProfileFragment;
import com.brirafen.app.ui.home.menu.AudioPromptListFragment;
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment;
import com.brirafen.app.ui.home.menu.EditIceBreakerFragment;
import com.brirafen.app.ui.home.menu.EditProfileFragment;
import com.brirafen.app.ui.home.menu.GeneralInfoFragment;
import com.brirafen.app.ui.home.menu.IceBreakersListFragment;
import com.brirafen.app.ui.home.menu.ImagePromptListFragment;
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment;
import com.brirafen.app.ui.onBoarding.FieldSelectorFragment;
import com.brirafen.app.ui.onBoarding.OnboardingFragment;
import com.brirafen.app.ui.profileState.ImageInappropriateFragment;
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment;
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment;
import com.brirafen.app.ui.subscriptions.PhonePeFragment;
import com.brirafen.app.ui.verification.VerificationFragment;

import kotlin.jvm.functions.Function0;

// Returns the arguments of the fragment type selected by index, failing when they are missing.
public final class FragmentArgumentsGetter implements Function0<Bundle> {

    /**
     * Chooses the fragment type in invoke; 0 through 18 have their own cases, and every other
     * value, negative ones included, falls to the VerificationFragment branch.
     */
    public final int index;

    /**
     * Must be an instance of the type its index names, or the cast in invoke throws
     * ClassCastException before the arguments are read.
     */
    public final Fragment fragment;

    /**
     * Stores the pair without checking it, so a mismatched index only shows up when invoke runs.
     */
    public FragmentArgumentsGetter(Fragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    /**
     * Returns a non-null Bundle or throws; no branch substitutes an empty Bundle for missing
     * arguments.
     */
    @Override
    public final Bundle invoke() {
        switch (this.index) {
            // The cast is the only type check made; it accepts WebViewFragment or any subclass of
            // it.
            case 0: {
                Fragment fragment = (WebViewFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                // A missing Bundle throws with the fragment's toString in the message, as in
                // "Fragment X has null arguments" where X is whatever toString prints.
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            // Indices 1 through 4 cover the fragments imported from the home package.
            case 1: {
                Fragment fragment = (ChatFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 2: {
                Fragment fragment = (GetVerifiedFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                // A fragment created without setArguments reaches this throw the first time invoke
                // runs for it.
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 3: {
                Fragment fragment = (ReportAccountFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 4: {
                Fragment fragment = (ViewProfileFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            // Indices 5 through 11 cover the home menu package, from AudioPromptListFragment to
            // ImagePromptListFragment.
            case 5: {
                Fragment fragment = (AudioPromptListFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 6: {
                Fragment fragment = (EditAudioPromptFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 7: {
                Fragment fragment = (EditIceBreakerFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 8: {
                Fragment fragment = (EditProfileFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 9: {
                Fragment fragment = (GeneralInfoFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 10: {
                Fragment fragment = (IceBreakersListFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 11: {
                Fragment fragment = (ImagePromptListFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            // Index 12 is the only fragment from the multi-image selection package.
            case 12: {
                Fragment fragment = (MultiImageSelectionFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            // Indices 13 and 14 cover the onboarding package.
            case 13: {
                Fragment fragment = (FieldSelectorFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 14: {
                Fragment fragment = (OnboardingFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            // Index 15 is the only fragment from the profile state package.
            case 15: {
                Fragment fragment = (ImageInappropriateFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            // Indices 16 through 18 cover the subscriptions package.
            case 16: {
                Fragment fragment = (BuyExtraNotesFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 17: {
                Fragment fragment = (BuySubscriptionFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            case 18: {
                Fragment fragment = (PhonePeFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            // Index 19 and every value without its own case land here. For example, index 25
            // stored with a ChatFragment throws ClassCastException at this cast rather than
            // returning that fragment's arguments.
            default: {
                Fragment fragment = (VerificationFragment) this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                // Reaching this line means the cast passed and the Bundle exists, the same
                // guarantee every other branch gives.
                return arguments;
            }
        }
    }
}
