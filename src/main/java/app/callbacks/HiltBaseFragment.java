/*
 * Gives each Hilt-injected screen one shared base that turns a fixed kind number, passed up by the
 * subclass, into a layout resource, a lazily created Hilt component, a wrapped context, a wrapped
 * layout inflater, a Hilt view-model factory and a set of field assignments. The constructor fixes
 * the kind and the layout. On attach, super.onAttach runs first, then the per-kind code builds the
 * context wrapper, then it injects. generatedComponent creates the FragmentComponentManager on
 * first use, under a lock. The per-instance state (componentManager, contextWrapper,
 * getContextFallback and injected) is shared by every kind's branch, and each kind's injection
 * runs at most once per instance.
 */
package app.callbacks;

import app.chat.AppInfoProvider;
import app.chat.EventLogger;
import app.di.AppModule;
import app.di.FragmentComponentImpl;
import app.login.otp.OtpFragmentInjector;
import app.login.otp.PhoneNumberFragmentInjector;
import app.nav.args2.DeleteAccountFragmentInjector;
import app.nav.args2.EditAudioPromptFragmentInjector;
import app.nav.args2.EditIceBreakerFragmentInjector;
import app.nav.args2.EditProfileFragmentInjector;
import app.nav.args2.GeneralInfoFragmentInjector;
import app.nav.args2.HelpCenterFragmentInjector;
import app.nav.args2.ImagePromptListFragmentInjector;
import app.nav.args2.MyStoryFragmentInjector;
import app.nav.args2.PreferencesFragmentInjector;
import app.nav.args2.RecentPassFragmentInjector;
import app.nav.args2.RequestedFragmentInjector;
import app.onboarding.BasicInfoFragmentInjector;
import app.onboarding.OnboardingFragmentInjector;
import app.onboarding.PhotoFragmentInjector;
import app.profile.ChatFragmentInjector;
import app.profile.DiscoverFragment;
import app.profile.DiscoverFragmentInjector;
import app.profile.HomeFragmentInjector;
import app.profile.InvitesFragment;
import app.profile.InvitesFragmentInjector;
import app.profile.MatchesFragment;
import app.profile.MatchesFragmentInjector;
import app.profile.ProfileMenuFragment;
import app.profile.ProfileMenuFragmentInjector;
import app.profile.SelectFragment;
import app.profile.SelectFragmentInjector;
import app.profile.ViewProfileFragmentInjector;
import app.subscriptions.BuyExtraNotesFragmentInjector;
import app.subscriptions.BuySubscriptionFragmentInjector;
import app.ui.dialog.BlockDialog;
import app.ui.dialog.ChatActionSheetDialog;
import app.ui.dialog.ConnectDialog;
import app.ui.dialog.ExperiencePopupDialog;
import app.ui.dialog.GenericListDialog;
import app.ui.dialog.GenericTwoButtonDialog;
import app.ui.dialog.ProfileDisabledSheet;
import app.ui.dialog.ProgressBarDialog;
import app.ui.dialog.RateAppDialog;
import app.ui.dialog.SelectPreferenceDialog;
import app.ui.dialog.TwoButtonDialog;
import app.ui.imagecheck.ImageInappropriateFragmentInjector;
import app.ui.imagecheck.ProfileBannedInjector;
import app.ui.multiimage.MultiImageSelectionFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.NetworkModule;
import app.managers.HiltContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import com.brirafen.app.R;
import com.brirafen.app.data.dataStore.DataStore;
import com.brirafen.app.ui.home.ChatFragment;
import com.brirafen.app.ui.home.HomeFragment;
import com.brirafen.app.ui.home.ViewProfileFragment;
import com.brirafen.app.ui.home.menu.DeleteAccountFragment;
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment;
import com.brirafen.app.ui.home.menu.EditProfileFragment;
import com.brirafen.app.ui.home.menu.GeneralInfoFragment;
import com.brirafen.app.ui.home.menu.HelpCenterFragment;
import com.brirafen.app.ui.home.menu.PreferenceMultiSelectDialog;
import com.brirafen.app.ui.home.menu.PreferencesFragment;
import com.brirafen.app.ui.home.menu.RecentPassFragment;
import com.brirafen.app.ui.home.menu.RequestedFragment;
import com.brirafen.app.ui.login.OtpFragment;
import com.brirafen.app.ui.login.PhoneNumberFragment;
import com.brirafen.app.ui.onBoarding.BasicInfoFragment;
import com.brirafen.app.ui.onBoarding.OnboardingFragment;
import com.brirafen.app.ui.onBoarding.PhotoFragment;

import photos.PhotoListener;
import photos.PhotoSelector;
import com.brirafen.app.ui.profileState.ImageInappropriateFragment;
import com.brirafen.app.ui.profileState.ProfileBanned;
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment;
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment;

/**
 * Shared Hilt base for the app's fragments; {@code fragmentKind} selects the layout and the
 * injection performed for each subclass.
 */
public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Set at construction and read by every dispatching switch. The value must match the subclass's
   * real type, because the injection branch casts this to that type. generatedComponent,
   * onGetLayoutInflater, the view-model factory and injectFragment send any unlisted value to
   * their default branch, which is kind 29's. The layout chain in the constructor instead sends
   * unlisted values to images_fragment.
   */
  public final int fragmentKind;

  /**
   * Created at most once per instance by the lazyComponentN methods, using double-checked locking.
   * volatile makes a manager written inside the lock visible to a thread that then reads the field
   * outside the lock. It stays null until generatedComponent is first called; within this class,
   * that call comes from the injection code on the first attach.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Monitor used by every lazyComponentN method. Because it is a separate object, only code that
   * locks this field contends for it, not code that locks the fragment itself.
   */
  public final Object lock;

  /**
   * Once-only guard for injection. Each branch sets it to true before fetching the component or
   * writing fields, so a later attach of the same instance skips every assignment. Because it is
   * set first, a branch that throws partway leaves it true, and later attaches do not retry.
   */
  public boolean injected;

  /**
   * The subclass passes its own fixed number; the same number selects the layout, the attach
   * branch and the injection branch. A ChatFragment passes 1 and gets R.layout.chat_fragment plus
   * the ChatFragment injection. An ImagePickerFragment passes 0, which matches no explicit layout test
   * and no explicit component branch, but has its own attach and injection case.
   */
  public HiltBaseFragment(int fragmentKind) {
    // Picks the layout id passed to Fragment's layout constructor by testing kinds 1 to 29 in
    // order; the first match wins. Example: kind 5 fails tests 1 to 4 and yields
    // R.layout.matches_fragment, and kind 29 yields R.layout.buy_subscription_fragment. Kind 0
    // fails every test and yields R.layout.images_fragment, and so does any value outside 1 to 29,
    // such as 30 or -1. Fragment's default onCreateView inflates this id.
    super(
        fragmentKind == 1
            ? R.layout.chat_fragment
            : fragmentKind == 2
                ? R.layout.discover_fragment
                : fragmentKind == 3
                    ? R.layout.fragment_home
                    : fragmentKind == 4
                        ? R.layout.invites_fragment
                        : fragmentKind == 5
                            ? R.layout.matches_fragment
                            : fragmentKind == 6
                                ? R.layout.menu_fragment
                                : fragmentKind == 7
                                    ? R.layout.select_fragment
                                    : fragmentKind == 8
                                        ? R.layout.view_profile_fragment
                                        : fragmentKind == 9
                                            ? R.layout.delete_account_fragment
                                            : fragmentKind == 10
                                                ? R.layout.edit_audio_prompt_fragment
                                                : fragmentKind == 11
                                                    ? R.layout.edit_ice_breaker_fragment
                                                    : fragmentKind == 12
                                                        ? R.layout.edit_profile_fragment
                                                        : fragmentKind == 13
                                                            ? R.layout.general_info_fragment
                                                            : fragmentKind == 14
                                                                ? R.layout.help_center_fragment
                                                                : fragmentKind == 15
                                                                    ? R.layout.image_prompt_list_fragment
                                                                    : fragmentKind == 16
                                                                        ? R.layout.story_fragment
                                                                        : fragmentKind == 17
                                                                            ? R.layout.preferences_fragment
                                                                            : fragmentKind == 18
                                                                                ? R.layout.recent_pass_fragment
                                                                                : fragmentKind == 19
                                                                                    ? R.layout.requested_fragment
                                                                                    : fragmentKind == 20
                                                                                        ? R.layout.otp_fragment
                                                                                        : fragmentKind == 21
                                                                                            ? R.layout.phone_number_fragment
                                                                                            : fragmentKind == 22
                                                                                                ? R.layout.multi_image_selection_fragment
                                                                                                : fragmentKind == 23
                                                                                                    ? R.layout.basic_info_fragment
                                                                                                    : fragmentKind == 24
                                                                                                        ? R.layout.onboarding_fragment
                                                                                                        : fragmentKind == 25
                                                                                                            ? R.layout.photo_fragment
                                                                                                            : fragmentKind == 26
                                                                                                                ? R.layout.image_inappropriate_fragment
                                                                                                                : fragmentKind == 27
                                                                                                                    ? R.layout.profile_banned
                                                                                                                    : fragmentKind == 28
                                                                                                                        ? R.layout.buy_extra_notes_fragment
                                                                                                                        : fragmentKind == 29
                                                                                                                            ? R.layout.buy_subscription_fragment
                                                                                                                            : R.layout.images_fragment);
    // Assigned once in the constructor, so every lazyComponentN call on this instance synchronizes
    // on the same monitor for the fragment's whole life.
    this.lock = new Object();
    // Starts false, so the first attach of any kind performs its injection.
    this.injected = false;
    // Stored only after super(...) returns, because Java allows no field access before the
    // superclass constructor. That is why the layout choice above reads the parameter, not this
    // field.
    this.fragmentKind = fragmentKind;
  }

  /** Returns the generated component for this fragment. */
  @Override
  public final Object generatedComponent() {
    // Routes to a per-kind lazy method. The 29 methods have identical bodies and share
    // componentManager and lock, so whichever branch runs builds or reuses the same manager. Kind
    // 0 has no case and takes the default, lazyComponent29. Injection code casts the returned
    // object both to a kind-specific injector interface and to FragmentComponentImpl, so the
    // component must satisfy both casts.
    switch (fragmentKind) {
      case 1:
        return lazyComponent1();
      case 2:
        return lazyComponent2();
      case 3:
        return lazyComponent3();
      case 4:
        return lazyComponent4();
      case 5:
        return lazyComponent5();
      case 6:
        return lazyComponent6();
      case 7:
        return lazyComponent7();
      case 8:
        return lazyComponent8();
      case 9:
        return lazyComponent9();
      case 10:
        return lazyComponent10();
      case 11:
        return lazyComponent11();
      case 12:
        return lazyComponent12();
      case 13:
        return lazyComponent13();
      case 14:
        return lazyComponent14();
      case 15:
        return lazyComponent15();
      case 16:
        return lazyComponent16();
      case 17:
        return lazyComponent17();
      case 18:
        return lazyComponent18();
      case 19:
        return lazyComponent19();
      case 20:
        return lazyComponent20();
      case 21:
        return lazyComponent21();
      case 22:
        return lazyComponent22();
      case 23:
        return lazyComponent23();
      case 24:
        return lazyComponent24();
      case 25:
        return lazyComponent25();
      case 26:
        return lazyComponent26();
      case 27:
        return lazyComponent27();
      case 28:
        return lazyComponent28();
      // Reached by kind 29, by kind 0 and by any other value not listed above.
      default:
        return lazyComponent29();
    }
  }

  /**
   * Serves kind 1, the chat layout; injection casts its result to ChatFragmentInjector.
   */
  private Object lazyComponent1() {
    // The first check, without the lock, lets every call after creation skip synchronization
    // entirely.
    if (componentManager == null) {
      // Two threads can both see null above. The lock makes them enter one at a time.
      synchronized (lock) {
        // The second check stops the thread that enters the lock second from replacing the manager
        // the first thread already built.
        if (componentManager == null) {
          // The manager receives this fragment, and the component it later produces is tied to
          // this instance.
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    // Cannot be null here, because once the field is set this class never clears it. How the
    // returned component is created or cached is up to FragmentComponentManager.
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 2; injection casts the result to DiscoverFragmentInjector and then reads the
   * singleton component through FragmentComponentImpl.
   */
  private Object lazyComponent2() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 3; the result is cast to HomeFragmentInjector.
   */
  private Object lazyComponent3() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 4; the result is cast to InvitesFragmentInjector.
   */
  private Object lazyComponent4() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 5; the result is cast to MatchesFragmentInjector.
   */
  private Object lazyComponent5() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 6; the result is cast to ProfileMenuFragmentInjector.
   */
  private Object lazyComponent6() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 7; the result is cast to SelectFragmentInjector.
   */
  private Object lazyComponent7() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 8; the result is cast to ViewProfileFragmentInjector.
   */
  private Object lazyComponent8() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 9; the result is cast to DeleteAccountFragmentInjector.
   */
  private Object lazyComponent9() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 10; the result is cast to EditAudioPromptFragmentInjector.
   */
  private Object lazyComponent10() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 11. Its onAttach branch, not injectFragment, fetches the result and casts it to
   * EditIceBreakerFragmentInjector.
   */
  private Object lazyComponent11() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 12; the result is cast to EditProfileFragmentInjector.
   */
  private Object lazyComponent12() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 13; the result is cast to GeneralInfoFragmentInjector.
   */
  private Object lazyComponent13() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 14; the result is cast to HelpCenterFragmentInjector.
   */
  private Object lazyComponent14() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 15. Its onAttach branch casts the result to ImagePromptListFragmentInjector.
   */
  private Object lazyComponent15() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 16. Its onAttach branch casts the result to MyStoryFragmentInjector.
   */
  private Object lazyComponent16() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 17; the result is cast to PreferencesFragmentInjector.
   */
  private Object lazyComponent17() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 18. Its onAttach branch casts the result to RecentPassFragmentInjector.
   */
  private Object lazyComponent18() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 19. Its onAttach branch casts the result to RequestedFragmentInjector.
   */
  private Object lazyComponent19() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 20; the result is cast to OtpFragmentInjector.
   */
  private Object lazyComponent20() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 21; the result is cast to PhoneNumberFragmentInjector.
   */
  private Object lazyComponent21() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 22. Its onAttach branch casts the result to MultiImageSelectionFragmentInjector
   * and then to FragmentComponentImpl.
   */
  private Object lazyComponent22() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 23; the result is cast to BasicInfoFragmentInjector.
   */
  private Object lazyComponent23() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 24; the result is cast to OnboardingFragmentInjector.
   */
  private Object lazyComponent24() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 25; the result is cast to PhotoFragmentInjector.
   */
  private Object lazyComponent25() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 26; the result is cast to ImageInappropriateFragmentInjector.
   */
  private Object lazyComponent26() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 27; the result is cast to ProfileBannedInjector.
   */
  private Object lazyComponent27() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Serves kind 28; the result is cast to BuyExtraNotesFragmentInjector.
   */
  private Object lazyComponent28() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Default target of the switch. Kind 29 and kind 0 both land here: kind 29's injection casts the
   * result to BuySubscriptionFragmentInjector, and kind 0's casts it to ImagesFragmentInjector.
   */
  private Object lazyComponent29() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Wrapper around the base context seen at attach time. It is built once by an
   * initContextWrapperN method and returned by getContext. The onAttach(Activity) check compares
   * the activity behind it with the incoming activity.
   */
  public HiltContextWrapper contextWrapper;

  /**
   * Starts false and is set from Hilt's FragmentGetContextFix flag when the wrapper is built. When
   * true, getContext keeps returning contextWrapper after super.getContext() has become null, as
   * after detach. When false, getContext returns null in that state.
   */
  public boolean getContextFallback;

  @Override
  public final Context getContext() {
    // Overrides Fragment.getContext for every kind, so subclass code gets the wrapper instead of
    // the raw host context. Example: before the first attach, super.getContext() is null and
    // getContextFallback is still false, so every branch returns null without building anything.
    switch (fragmentKind) {
      case 0:
        return getContext0();
      case 1:
        return getContext1();
      case 2:
        return getContext2();
      case 3:
        return getContext3();
      case 4:
        return getContext4();
      case 5:
        return getContext5();
      case 6:
        return getContext6();
      case 7:
        return getContext7();
      case 8:
        return getContext8();
      case 9:
        return getContext9();
      case 10:
        return getContext10();
      case 11:
        return getContext11();
      case 12:
        return getContext12();
      case 13:
        return getContext13();
      case 14:
        return getContext14();
      case 15:
        return getContext15();
      case 16:
        return getContext16();
      case 17:
        return getContext17();
      case 18:
        return getContext18();
      case 19:
        return getContext19();
      case 20:
        return getContext20();
      case 21:
        return getContext21();
      case 22:
        return getContext22();
      case 23:
        return getContext23();
      case 24:
        return getContext24();
      case 25:
        return getContext25();
      case 26:
        return getContext26();
      case 27:
        return getContext27();
      case 28:
        return getContext28();
      // Kind 29 and any unlisted value take this branch; kind 0 has its own case just above.
      default:
        return getContext29();
    }
  }

  /**
   * Kind 0's path, the kind whose layout is images_fragment. Trace: attached, so the base context
   * is non-null, and the wrapper is built on the first call and returned. Detached with the flag
   * false, it returns null. Detached with the flag true, it returns the wrapper built earlier.
   */
  private HiltContextWrapper getContext0() {
    // getContextFallback can only be true once contextWrapper exists, since both are assigned in
    // the same block and neither is cleared. So when this test passes with a null base context,
    // the method returns an existing wrapper rather than building one around null.
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    // Building here means a fragment read for its context before onAttach has run its own branch
    // still gets the wrapper.
    initContextWrapper0();
    return contextWrapper;
  }

  /**
   * Public so that the getContextN and onAttachN paths share one builder. The null test makes it
   * idempotent: only the first call builds, and later calls, including those from a second attach,
   * leave both fields unchanged.
   */
  public void initContextWrapper0() {
    if (contextWrapper == null) {
      // Wraps the base context as it is now. When reached from onAttach, super.onAttach has
      // already run, so that context is the attached host's. HiltContextWrapper also receives this
      // fragment.
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      // Evaluated with the same base context, and only when the wrapper is first built, so the
      // fragment keeps the value it saw at that moment.
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 1's getContext path. It follows the same null rule as getContext0 and builds through
   * initContextWrapper1.
   */
  private HiltContextWrapper getContext1() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper1();
    return contextWrapper;
  }

  /**
   * Same once-only build as initContextWrapper0. onAttach1 and getContext1 both call it.
   */
  public void initContextWrapper1() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 2's path; same rule, built through initContextWrapper2.
   */
  private HiltContextWrapper getContext2() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper2();
    return contextWrapper;
  }

  public void initContextWrapper2() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 3's path; same rule, built through initContextWrapper3.
   */
  private HiltContextWrapper getContext3() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper3();
    return contextWrapper;
  }

  public void initContextWrapper3() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 4's path; same rule, built through initContextWrapper4.
   */
  private HiltContextWrapper getContext4() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper4();
    return contextWrapper;
  }

  public void initContextWrapper4() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 5's path; same rule, built through initContextWrapper5.
   */
  private HiltContextWrapper getContext5() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper5();
    return contextWrapper;
  }

  public void initContextWrapper5() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 6's path; same rule, built through initContextWrapper6.
   */
  private HiltContextWrapper getContext6() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper6();
    return contextWrapper;
  }

  public void initContextWrapper6() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 7's path; same rule, built through initContextWrapper7.
   */
  private HiltContextWrapper getContext7() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper7();
    return contextWrapper;
  }

  public void initContextWrapper7() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 8's path; same rule, built through initContextWrapper8.
   */
  private HiltContextWrapper getContext8() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper8();
    return contextWrapper;
  }

  public void initContextWrapper8() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 9's path; same rule, built through initContextWrapper9.
   */
  private HiltContextWrapper getContext9() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper9();
    return contextWrapper;
  }

  public void initContextWrapper9() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 10's path; same rule, built through initContextWrapper10.
   */
  private HiltContextWrapper getContext10() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper10();
    return contextWrapper;
  }

  public void initContextWrapper10() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 11's path. initContextWrapper11 is also the only setup step in onAttach11 before that
   * branch fetches the component.
   */
  private HiltContextWrapper getContext11() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper11();
    return contextWrapper;
  }

  public void initContextWrapper11() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 12's path; same rule, built through initContextWrapper12.
   */
  private HiltContextWrapper getContext12() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper12();
    return contextWrapper;
  }

  public void initContextWrapper12() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 13's path; same rule, built through initContextWrapper13.
   */
  private HiltContextWrapper getContext13() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper13();
    return contextWrapper;
  }

  public void initContextWrapper13() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 14's path; same rule, built through initContextWrapper14.
   */
  private HiltContextWrapper getContext14() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper14();
    return contextWrapper;
  }

  public void initContextWrapper14() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 15's path. onAttach15 calls the same builder before its inline component fetch.
   */
  private HiltContextWrapper getContext15() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper15();
    return contextWrapper;
  }

  public void initContextWrapper15() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 16's path. onAttach16 calls the same builder before its inline component fetch.
   */
  private HiltContextWrapper getContext16() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper16();
    return contextWrapper;
  }

  public void initContextWrapper16() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 17's path; same rule, built through initContextWrapper17.
   */
  private HiltContextWrapper getContext17() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper17();
    return contextWrapper;
  }

  public void initContextWrapper17() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 18's path. onAttach18 calls the same builder before its inline injection.
   */
  private HiltContextWrapper getContext18() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper18();
    return contextWrapper;
  }

  public void initContextWrapper18() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 19's path. onAttach19 calls the same builder before its inline injection.
   */
  private HiltContextWrapper getContext19() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper19();
    return contextWrapper;
  }

  public void initContextWrapper19() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 20's path; same rule, built through initContextWrapper20.
   */
  private HiltContextWrapper getContext20() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper20();
    return contextWrapper;
  }

  public void initContextWrapper20() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 21's path; same rule, built through initContextWrapper21.
   */
  private HiltContextWrapper getContext21() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper21();
    return contextWrapper;
  }

  public void initContextWrapper21() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 22's path. onAttach22 calls the same builder before reading the data store provider.
   */
  private HiltContextWrapper getContext22() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper22();
    return contextWrapper;
  }

  public void initContextWrapper22() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 23's path; same rule, built through initContextWrapper23.
   */
  private HiltContextWrapper getContext23() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper23();
    return contextWrapper;
  }

  public void initContextWrapper23() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 24's path; same rule, built through initContextWrapper24.
   */
  private HiltContextWrapper getContext24() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper24();
    return contextWrapper;
  }

  public void initContextWrapper24() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 25's path; same rule, built through initContextWrapper25.
   */
  private HiltContextWrapper getContext25() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper25();
    return contextWrapper;
  }

  public void initContextWrapper25() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 26's path; same rule, built through initContextWrapper26.
   */
  private HiltContextWrapper getContext26() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper26();
    return contextWrapper;
  }

  public void initContextWrapper26() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 27's path; same rule, built through initContextWrapper27.
   */
  private HiltContextWrapper getContext27() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper27();
    return contextWrapper;
  }

  public void initContextWrapper27() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 28's path; same rule, built through initContextWrapper28.
   */
  private HiltContextWrapper getContext28() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper28();
    return contextWrapper;
  }

  public void initContextWrapper28() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Kind 29's path, and the one used by any value without an earlier case.
   */
  private HiltContextWrapper getContext29() {
    if (super.getContext() == null && !getContextFallback) {
      return null;
    }
    initContextWrapper29();
    return contextWrapper;
  }

  public void initContextWrapper29() {
    if (contextWrapper == null) {
      contextWrapper = new HiltContextWrapper(super.getContext(), this);
      getContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The framework asks for the inflater before onCreateView, so views inflated from the
    // constructor's layout go through one of these methods. The branches have identical bodies.
    // Kind 0 has no case and uses getLayoutInflater29.
    switch (fragmentKind) {
      case 1:
        return getLayoutInflater1(savedInstanceState);
      case 2:
        return getLayoutInflater2(savedInstanceState);
      case 3:
        return getLayoutInflater3(savedInstanceState);
      case 4:
        return getLayoutInflater4(savedInstanceState);
      case 5:
        return getLayoutInflater5(savedInstanceState);
      case 6:
        return getLayoutInflater6(savedInstanceState);
      case 7:
        return getLayoutInflater7(savedInstanceState);
      case 8:
        return getLayoutInflater8(savedInstanceState);
      case 9:
        return getLayoutInflater9(savedInstanceState);
      case 10:
        return getLayoutInflater10(savedInstanceState);
      case 11:
        return getLayoutInflater11(savedInstanceState);
      case 12:
        return getLayoutInflater12(savedInstanceState);
      case 13:
        return getLayoutInflater13(savedInstanceState);
      case 14:
        return getLayoutInflater14(savedInstanceState);
      case 15:
        return getLayoutInflater15(savedInstanceState);
      case 16:
        return getLayoutInflater16(savedInstanceState);
      case 17:
        return getLayoutInflater17(savedInstanceState);
      case 18:
        return getLayoutInflater18(savedInstanceState);
      case 19:
        return getLayoutInflater19(savedInstanceState);
      case 20:
        return getLayoutInflater20(savedInstanceState);
      case 21:
        return getLayoutInflater21(savedInstanceState);
      case 22:
        return getLayoutInflater22(savedInstanceState);
      case 23:
        return getLayoutInflater23(savedInstanceState);
      case 24:
        return getLayoutInflater24(savedInstanceState);
      case 25:
        return getLayoutInflater25(savedInstanceState);
      case 26:
        return getLayoutInflater26(savedInstanceState);
      case 27:
        return getLayoutInflater27(savedInstanceState);
      case 28:
        return getLayoutInflater28(savedInstanceState);
      default:
        return getLayoutInflater29(savedInstanceState);
    }
  }

  /**
   * Kind 1. The same wrapping applies to every kind below.
   */
  private LayoutInflater getLayoutInflater1(Bundle savedInstanceState) {
    // Takes Fragment's normal inflater first, so the clone keeps that inflater's configuration.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a new wrapper around the inflater on every call instead of reusing contextWrapper.
    // cloneInContext returns an inflater whose context is that wrapper, so views inflated for this
    // fragment receive the wrapper as their context.
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Kind 2, the discover layout; same wrapping as kind 1.
   */
  private LayoutInflater getLayoutInflater2(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Kind 3, the home layout; same wrapping.
   */
  private LayoutInflater getLayoutInflater3(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Kind 4, the invites layout; same wrapping.
   */
  private LayoutInflater getLayoutInflater4(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Kind 5, the matches layout; same wrapping.
   */
  private LayoutInflater getLayoutInflater5(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Kind 6, the menu layout; same wrapping.
   */
  private LayoutInflater getLayoutInflater6(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Kind 7, the select layout; same wrapping.
   */
  private LayoutInflater getLayoutInflater7(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Kind 8, the view-profile layout; same wrapping.
   */
  private LayoutInflater getLayoutInflater8(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater9(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater10(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater11(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater12(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater13(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater14(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater15(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater16(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater17(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater18(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater19(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater20(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater21(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater22(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater23(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater24(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater25(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater26(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater27(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  private LayoutInflater getLayoutInflater28(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Default branch. It covers kind 29 and kind 0, whose layouts are buy_subscription_fragment and
   * images_fragment.
   */
  private LayoutInflater getLayoutInflater29(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the parent's factory and this fragment to Hilt's DefaultViewModelFactories. That
    // factory is used when a view model is requested without an explicit one. Kind 0 has no case
    // and uses the default branch.
    switch (fragmentKind) {
      case 1:
        return getDefaultViewModelProviderFactory1();
      case 2:
        return getDefaultViewModelProviderFactory2();
      case 3:
        return getDefaultViewModelProviderFactory3();
      case 4:
        return getDefaultViewModelProviderFactory4();
      case 5:
        return getDefaultViewModelProviderFactory5();
      case 6:
        return getDefaultViewModelProviderFactory6();
      case 7:
        return getDefaultViewModelProviderFactory7();
      case 8:
        return getDefaultViewModelProviderFactory8();
      case 9:
        return getDefaultViewModelProviderFactory9();
      case 10:
        return getDefaultViewModelProviderFactory10();
      case 11:
        return getDefaultViewModelProviderFactory11();
      case 12:
        return getDefaultViewModelProviderFactory12();
      case 13:
        return getDefaultViewModelProviderFactory13();
      case 14:
        return getDefaultViewModelProviderFactory14();
      case 15:
        return getDefaultViewModelProviderFactory15();
      case 16:
        return getDefaultViewModelProviderFactory16();
      case 17:
        return getDefaultViewModelProviderFactory17();
      case 18:
        return getDefaultViewModelProviderFactory18();
      case 19:
        return getDefaultViewModelProviderFactory19();
      case 20:
        return getDefaultViewModelProviderFactory20();
      case 21:
        return getDefaultViewModelProviderFactory21();
      case 22:
        return getDefaultViewModelProviderFactory22();
      case 23:
        return getDefaultViewModelProviderFactory23();
      case 24:
        return getDefaultViewModelProviderFactory24();
      case 25:
        return getDefaultViewModelProviderFactory25();
      case 26:
        return getDefaultViewModelProviderFactory26();
      case 27:
        return getDefaultViewModelProviderFactory27();
      case 28:
        return getDefaultViewModelProviderFactory28();
      default:
        return getDefaultViewModelProviderFactory29();
    }
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory1() {
    // The parent's default factory is read on every call and handed, together with this fragment,
    // to DefaultViewModelFactories.getFragmentFactory. Nothing is cached here, so each call returns whatever that method produces.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Kind 2; same construction as kind 1, with nothing cached on the fragment.
   */
  private ViewModelProvider.Factory getDefaultViewModelProviderFactory2() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory3() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory4() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory5() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory6() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory7() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory8() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory9() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory10() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory11() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory12() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory13() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory14() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory15() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory16() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory17() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory18() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory19() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory20() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory21() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory22() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory23() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory24() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory25() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory26() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory27() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ViewModelProvider.Factory getDefaultViewModelProviderFactory28() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Default branch for kind 29, kind 0 and any unlisted value.
   */
  private ViewModelProvider.Factory getDefaultViewModelProviderFactory29() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Kind 0: the wrapper first, then injectFragment's case 0, which casts this to
   * ImagePickerFragment. The kind 12, 25 and 26 branches create ImagePickerFragment objects as
   * children, and those get their fields filled through this path if they are attached.
   */
  private void onAttach0() {
    // The wrapper is built before injection, so getContext already returns it while injection code
    // runs.
    initContextWrapper0();
    // injectFragment switches on fragmentKind again. Its injected guard turns every attach after
    // the first into a no-op.
    injectFragment();
  }

  /**
   * Kind 1: the wrapper, then case 1, which fills the app info, the data store, the event logger
   * and three dialogs.
   */
  private void onAttach1() {
    initContextWrapper1();
    injectFragment();
  }

  /**
   * Kind 2: the wrapper, then case 2, which fills the largest set of fields, including a
   * RateAppDialog wired to the data store and app info.
   */
  private void onAttach2() {
    initContextWrapper2();
    injectFragment();
  }

  /**
   * Kind 3: the wrapper, then case 3, which sets the data store and the event logger.
   */
  private void onAttach3() {
    initContextWrapper3();
    injectFragment();
  }

  /**
   * Kind 4: the wrapper, then case 4, which passes only the event logger, through a setter.
   */
  private void onAttach4() {
    initContextWrapper4();
    injectFragment();
  }

  /**
   * Kind 5: the wrapper, then case 5, which sets the data store, the event logger and a new
   * rate-app dialog.
   */
  private void onAttach5() {
    initContextWrapper5();
    injectFragment();
  }

  /**
   * Kind 6: the wrapper, then case 6, which sets two helper dialogs and the event logger.
   */
  private void onAttach6() {
    initContextWrapper6();
    injectFragment();
  }

  /**
   * Kind 7: the wrapper, then case 7, which builds a preference dialog and a progress dialog.
   */
  private void onAttach7() {
    initContextWrapper7();
    injectFragment();
  }

  /**
   * Kind 8: the wrapper, then case 8, which sets singletons and four dialogs.
   */
  private void onAttach8() {
    initContextWrapper8();
    injectFragment();
  }

  /**
   * Kind 9: the wrapper, then case 9, which uses setters for the data store and an info dialog.
   */
  private void onAttach9() {
    initContextWrapper9();
    injectFragment();
  }

  /**
   * Kind 10: the wrapper, then case 10, which creates a two-button dialog and sets a helper
   * dialog.
   */
  private void onAttach10() {
    initContextWrapper10();
    injectFragment();
  }

  private void onAttach11() {
    initContextWrapper11();
    // Kind 11 injects inline, using the same once-only guard as injectFragment. Fetching the
    // component creates componentManager on the first attach, but this branch assigns no field of
    // the fragment.
    if (!injected) {
      injected = true;
      EditIceBreakerFragmentInjector component = (EditIceBreakerFragmentInjector) generatedComponent();
    }
  }

  /**
   * Kind 12: the wrapper, then case 12, which includes a child ImagePickerFragment.
   */
  private void onAttach12() {
    initContextWrapper12();
    injectFragment();
  }

  /**
   * Kind 13: the wrapper, then case 13, which sets a list dialog, a manager-provided dialog and
   * app info.
   */
  private void onAttach13() {
    initContextWrapper13();
    injectFragment();
  }

  /**
   * Kind 14: the wrapper, then case 14, which sets the singletons and several dialogs.
   */
  private void onAttach14() {
    initContextWrapper14();
    injectFragment();
  }

  private void onAttach15() {
    initContextWrapper15();
    // Kind 15 is inline like kind 11: it sets the guard and fetches the component, with no field
    // writes.
    if (!injected) {
      injected = true;
      ImagePromptListFragmentInjector component = (ImagePromptListFragmentInjector) generatedComponent();
    }
  }

  private void onAttach16() {
    initContextWrapper16();
    // Kind 16 is inline like kinds 11 and 15. The component is fetched and cast once, guarded by
    // injected.
    if (!injected) {
      injected = true;
      MyStoryFragmentInjector component = (MyStoryFragmentInjector) generatedComponent();
    }
  }

  /**
   * Kind 17: the wrapper, then case 17, which sets a helper dialog and a new multi-select dialog.
   */
  private void onAttach17() {
    initContextWrapper17();
    injectFragment();
  }

  /**
   * Kinds 18 and 19 inject inline rather than through injectFragment. c() still runs, so the
   * component is created, and a helper is taken straight from AppModule.
   */
  private void onAttach18() {
    initContextWrapper18();
    if (!injected) {
      injected = true;
      RecentPassFragmentInjector component = (RecentPassFragmentInjector) generatedComponent();
      AppModule.provideHelper();
    }
  }

  private void onAttach19() {
    initContextWrapper19();
    // The same guard as the other inline kinds, so a repeat attach skips both the component fetch
    // and the AppModule call.
    if (!injected) {
      injected = true;
      RequestedFragmentInjector component = (RequestedFragmentInjector) generatedComponent();
      AppModule.provideHelper();
    }
  }

  /**
   * Kind 20: the wrapper, then case 20, which sets all three singleton providers and two new
   * dialogs.
   */
  private void onAttach20() {
    initContextWrapper20();
    injectFragment();
  }

  /**
   * Kind 21: the wrapper, then case 21, which sets a list dialog, a helper dialog, the event
   * logger and the data store.
   */
  private void onAttach21() {
    initContextWrapper21();
    injectFragment();
  }

  private void onAttach22() {
    initContextWrapper22();
    // This guard is the only one kind 22 has, because onAttach22 does not call injectFragment.
    if (!injected) {
      injected = true;
      MultiImageSelectionFragmentInjector component = (MultiImageSelectionFragmentInjector) generatedComponent();
      // The data store singleton is resolved, but the fragment keeps no reference to it.
      ((FragmentComponentImpl) component).singletonComponent.dataStoreProvider.get();
    }
  }

  /**
   * Kind 23: the wrapper, then case 23, which works only through setters.
   */
  private void onAttach23() {
    initContextWrapper23();
    injectFragment();
  }

  /**
   * Kind 24: the wrapper, then case 24, which sets three singleton-provided fields.
   */
  private void onAttach24() {
    initContextWrapper24();
    injectFragment();
  }

  /**
   * Kind 25: the wrapper, then case 25, which builds a child picker and the photo helpers that use
   * it.
   */
  private void onAttach25() {
    initContextWrapper25();
    injectFragment();
  }

  /**
   * Kind 26: the wrapper, then case 26, which has the longest list of AppModule calls.
   */
  private void onAttach26() {
    initContextWrapper26();
    injectFragment();
  }

  /**
   * Kind 27: the wrapper, then case 27, which sets app info and the data store.
   */
  private void onAttach27() {
    initContextWrapper27();
    injectFragment();
  }

  /**
   * Kind 28: the wrapper, then case 28, which sets only the event logger.
   */
  private void onAttach28() {
    initContextWrapper28();
    injectFragment();
  }

  /**
   * Default target. It serves kind 29 and any value without an earlier case.
   */
  private void onAttach29() {
    initContextWrapper29();
    injectFragment();
  }

  @Override
  public final void onAttach(Activity activity) {
    // Runs before the check, so the framework's own attach bookkeeping is done before anything
    // here can throw.
    super.onAttach(activity);
    // Read before any branch runs. On the first attach it is still null, so the check passes
    // without looking at the activity.
    HiltContextWrapper wrapper = contextWrapper;
    // The condition holds when no wrapper exists yet. Otherwise the incoming activity must be the
    // same object that FragmentComponentManager.findActivity returns for the existing wrapper. The wrapper is built only once
    // (initContextWrapper skips when it is set), so a fragment attached again to a different
    // activity would keep wrapping the first one. The message passed along names that case.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The same dispatch as the Context overload below. Every target first calls its
    // initContextWrapperN, then injects under the injected guard, so running it twice in one
    // attach has no extra effect.
    switch (fragmentKind) {
      case 0:
        onAttach0();
        break;
      case 1:
        onAttach1();
        break;
      case 2:
        onAttach2();
        break;
      case 3:
        onAttach3();
        break;
      case 4:
        onAttach4();
        break;
      case 5:
        onAttach5();
        break;
      case 6:
        onAttach6();
        break;
      case 7:
        onAttach7();
        break;
      case 8:
        onAttach8();
        break;
      case 9:
        onAttach9();
        break;
      case 10:
        onAttach10();
        break;
      case 11:
        onAttach11();
        break;
      case 12:
        onAttach12();
        break;
      case 13:
        onAttach13();
        break;
      case 14:
        onAttach14();
        break;
      case 15:
        onAttach15();
        break;
      case 16:
        onAttach16();
        break;
      case 17:
        onAttach17();
        break;
      case 18:
        onAttach18();
        break;
      case 19:
        onAttach19();
        break;
      case 20:
        onAttach20();
        break;
      case 21:
        onAttach21();
        break;
      case 22:
        onAttach22();
        break;
      case 23:
        onAttach23();
        break;
      case 24:
        onAttach24();
        break;
      case 25:
        onAttach25();
        break;
      case 26:
        onAttach26();
        break;
      case 27:
        onAttach27();
        break;
      case 28:
        onAttach28();
        break;
      default:
        onAttach29();
    }
  }

  @Override
  public final void onAttach(Context context) {
    // When the host has an activity, androidx Fragment.onAttach(Context) calls onAttach(Activity).
    // So by the time this returns, the activity check and one dispatch have usually run, and the
    // dispatch below finds the wrapper set and injected true.
    super.onAttach(context);
    // For a host with no activity the Activity overload is not reached, and this dispatch is the
    // only one that builds the wrapper and injects.
    switch (fragmentKind) {
      case 0:
        onAttach0();
        break;
      case 1:
        onAttach1();
        break;
      case 2:
        onAttach2();
        break;
      case 3:
        onAttach3();
        break;
      case 4:
        onAttach4();
        break;
      case 5:
        onAttach5();
        break;
      case 6:
        onAttach6();
        break;
      case 7:
        onAttach7();
        break;
      case 8:
        onAttach8();
        break;
      case 9:
        onAttach9();
        break;
      case 10:
        onAttach10();
        break;
      case 11:
        onAttach11();
        break;
      case 12:
        onAttach12();
        break;
      case 13:
        onAttach13();
        break;
      case 14:
        onAttach14();
        break;
      case 15:
        onAttach15();
        break;
      case 16:
        onAttach16();
        break;
      case 17:
        onAttach17();
        break;
      case 18:
        onAttach18();
        break;
      case 19:
        onAttach19();
        break;
      case 20:
        onAttach20();
        break;
      case 21:
        onAttach21();
        break;
      case 22:
        onAttach22();
        break;
      case 23:
        onAttach23();
        break;
      case 24:
        onAttach24();
        break;
      case 25:
        onAttach25();
        break;
      case 26:
        onAttach26();
        break;
      case 27:
        onAttach27();
        break;
      case 28:
        onAttach28();
        break;
      default:
        onAttach29();
    }
  }

  /**
   * Public, and keyed on fragmentKind, not on the runtime type. Each branch casts this to one
   * concrete class, so a subclass whose number belongs to another class fails with
   * ClassCastException on its first injection. Kinds 11, 15, 16, 18, 19 and 22 have no case here;
   * their onAttach branches handle injection themselves.
   */
  public void injectFragment() {
    switch (fragmentKind) {
      case 0:
        if (!injected) {
          injected = true;
          // Fetching the component first creates the manager on the first attach. The cast then
          // requires the component to expose this kind's injector interface.
          ImagesFragmentInjector component = (ImagesFragmentInjector) generatedComponent();
          ImagePickerFragment fragment = (ImagePickerFragment) this;
          // The singleton component is reached by casting the component to FragmentComponentImpl.
          // The event logger comes from its provider.
          fragment.eventLogger =
              (EventLogger) ((FragmentComponentImpl) component).singletonComponent.eventLoggerProvider.get();
          // geneicBottomDialog and photoLimitReachedDialog get results of two separate
          // provideHelper() calls.
          fragment.geneicBottomDialog = AppModule.provideHelper();
          fragment.photoLimitReachedDialog = AppModule.provideHelper();
        }
        return;
      case 1:
        if (!injected) {
          injected = true;
          // The component is fetched before the cast of this, so the manager exists even if a
          // later line throws.
          ChatFragmentInjector component = (ChatFragmentInjector) generatedComponent();
          ChatFragment fragment = (ChatFragment) this;
          // The singleton reference is read once and reused for all three provider lookups below.
          NetworkModule singleton = ((FragmentComponentImpl) component).singletonComponent;
          // appInfo, dataStore and eventLogger come from providers on the shared singleton
          // component. genericBottomDialog and secondaryDialog are filled by two separate
          // AppModule.provideHelper() calls.
          fragment.appInfo = (AppInfoProvider) singleton.appInfoProvider.get();
          fragment.genericBottomDialog = AppModule.provideHelper();
          // Each fragment instance gets its own dialog object, created at injection. A fragment
          // instance created later gets new dialogs on its own first attach.
          fragment.actionSheetDialog = new ChatActionSheetDialog();
          // secondaryDialog comes from a separate provideHelper() call, made after the dialog is
          // created; the order of these assignments only matters if AppModule keeps state between
          // calls.
          fragment.secondaryDialog = AppModule.provideHelper();
          // dataStore and eventLogger are filled last, after the dialogs. No line in this branch
          // reads them, so their position matters only if a provider call has side effects.
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
        }
        return;
      case 2:
        if (!injected) {
          injected = true;
          DiscoverFragmentInjector component = (DiscoverFragmentInjector) generatedComponent();
          DiscoverFragment fragment = (DiscoverFragment) this;
          // Held so that the singleton reference can be taken later, after the dialog assignments.
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // This kind fills the most fields: seven bottom dialogs, each from its own
          // provideHelper() call, and four dialogs built here, all inside the same once-only guard.
          fragment.connectDialog = new ConnectDialog();
          fragment.reportDialog = AppModule.provideHelper();
          fragment.outOfLikesDialog = AppModule.provideHelper();
          fragment.photoLimitDialog = AppModule.provideHelper();
          fragment.errorDialog = AppModule.provideHelper();
          fragment.retryDialog = AppModule.provideHelper();
          // Taken here, after the first dialog fields and before the rate-app dialog needs it.
          NetworkModule singleton = fragmentComponent.singletonComponent;
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
          // The dialog is created before its two fields are written, so both writes go to this new
          // object.
          fragment.rateAppDialog = new RateAppDialog();
          // A second dataStoreProvider.get() call. Whether it returns the same object as
          // fragment.dataStore depends on how that provider is scoped.
          fragment.rateAppDialog.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.rateAppDialog.appInfo = (AppInfoProvider) singleton.appInfoProvider.get();
          fragment.blockProfileDialog = AppModule.provideHelper();
          fragment.limitDialog = AppModule.provideHelper();
          fragment.blockDialog = new BlockDialog();
          // actionSheetDialog comes from provideUtils(), unlike the bottom dialogs above, which
          // come from provideHelper().
          fragment.actionSheetDialog = AppModule.provideUtils();
          fragment.experiencePopupDialog = new ExperiencePopupDialog();
        }
        return;
      case 3:
        if (!injected) {
          injected = true;
          HomeFragmentInjector component = (HomeFragmentInjector) generatedComponent();
          HomeFragment fragment = (HomeFragment) this;
          NetworkModule singleton = ((FragmentComponentImpl) component).singletonComponent;
          // dataStore and eventLogger are both read through the singleton reference taken just
          // above.
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
          AppModule.provideHelper();
        }
        return;
      case 4:
        if (!injected) {
          injected = true;
          // Kind 4's only injected value is the event logger, passed through setEventLogger
          // instead of a field.
          InvitesFragmentInjector component = (InvitesFragmentInjector) generatedComponent();
          ((InvitesFragment) this).setEventLogger(
              (EventLogger) ((FragmentComponentImpl) component).singletonComponent.eventLoggerProvider.get());
        }
        return;
      case 5:
        if (!injected) {
          injected = true;
          MatchesFragmentInjector component = (MatchesFragmentInjector) generatedComponent();
          MatchesFragment fragment = (MatchesFragment) this;
          NetworkModule singleton = ((FragmentComponentImpl) component).singletonComponent;
          // Both singletons are set before the dialog, so the dialog wiring below reuses the same
          // singleton reference.
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
          // Set through the setter first. The next two lines write into whatever
          // getRateAppDialog() returns, so they depend on this call coming first.
          fragment.setRateAppDialog(new RateAppDialog());
          fragment.getRateAppDialog().dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.getRateAppDialog().appInfo = (AppInfoProvider) singleton.appInfoProvider.get();
        }
        return;
      case 6:
        if (!injected) {
          injected = true;
          ProfileMenuFragmentInjector component = (ProfileMenuFragmentInjector) generatedComponent();
          ProfileMenuFragment fragment = (ProfileMenuFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // photoLimitDialog and the dialog passed to setDialog come from two separate
          // provideHelper() calls. The event logger is set last.
          fragment.photoLimitDialog = AppModule.provideHelper();
          fragment.setDialog(AppModule.provideHelper());
          fragment.eventLogger = (EventLogger) fragmentComponent.singletonComponent.eventLoggerProvider.get();
        }
        return;
      case 7:
        if (!injected) {
          injected = true;
          SelectFragmentInjector component = (SelectFragmentInjector) generatedComponent();
          SelectFragment fragment = (SelectFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // A new preference dialog and, through setPendingDialog, a new progress dialog belong to
          // this fragment. The search filter dialog comes from provideHelper().
          fragment.selectBottomSheetDialog = new SelectPreferenceDialog();
          fragment.setSearchFilterDialog(AppModule.provideHelper());
          fragment.setPendingDialog(new ProgressBarDialog());
          // The navigator field receives the event logger provider's result.
          fragment.navigator = (EventLogger) fragmentComponent.singletonComponent.eventLoggerProvider.get();
        }
        return;
      case 8:
        if (!injected) {
          injected = true;
          ViewProfileFragmentInjector component = (ViewProfileFragmentInjector) generatedComponent();
          ViewProfileFragment fragment = (ViewProfileFragment) this;
          NetworkModule singleton = ((FragmentComponentImpl) component).singletonComponent;
          // Both singletons come first, then the four dialogs.
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
          // genericBottomDialog and the confirm dialog come from provideHelper(), the report
          // dialog from provideUtils(), and bottomSheet is a new BlockDialog.
          fragment.genericBottomDialog = AppModule.provideHelper();
          fragment.bottomSheet = new BlockDialog();
          fragment.setReportDialog(AppModule.provideUtils());
          fragment.setConfirmDialog(AppModule.provideHelper());
        }
        return;
      case 9:
        if (!injected) {
          injected = true;
          DeleteAccountFragmentInjector component = (DeleteAccountFragmentInjector) generatedComponent();
          DeleteAccountFragment fragment = (DeleteAccountFragment) this;
          // Kind 9 sets the data store through a setter, after casting the component to reach the
          // singleton provider.
          fragment.setDataStore(
              (DataStore) ((FragmentComponentImpl) component).singletonComponent.dataStoreProvider.get());
          fragment.setInfoDialog(AppModule.provideHelper());
        }
        return;
      case 10:
        if (!injected) {
          injected = true;
          EditAudioPromptFragmentInjector component = (EditAudioPromptFragmentInjector) generatedComponent();
          EditAudioPromptFragment fragment = (EditAudioPromptFragment) this;
          // Kind 10 takes nothing from the singleton component. A new two-button dialog and a
          // provideHelper() result are set through setters.
          fragment.setDeleteRecordingDialog(new GenericTwoButtonDialog());
          fragment.setPermissionDialog(AppModule.provideHelper());
        }
        return;
      case 12:
        if (!injected) {
          injected = true;
          EditProfileFragmentInjector component = (EditProfileFragmentInjector) generatedComponent();
          EditProfileFragment fragment = (EditProfileFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // pendingDialog, exitDialog and deleteDialog come from three separate provideUtils()
          // calls.
          fragment.pendingDialog = AppModule.provideUtils();
          fragment.exitDialog = AppModule.provideUtils();
          new ProgressBarDialog();
          fragment.deleteDialog = AppModule.provideUtils();
          // A child ImagePickerFragment is constructed during injection, so it exists from onAttach
          // onward, before the host's view is created. Each host instance gets a new one.
          fragment.imageFragment = new ImagePickerFragment();
          fragment.infoDialog = AppModule.provideHelper();
          fragment.photoLimitDialog = AppModule.provideHelper();
          fragment.eventLogger = (EventLogger) fragmentComponent.singletonComponent.eventLoggerProvider.get();
          // consentDialog is filled by provideManager(), not by provideHelper() or provideUtils().
          fragment.consentDialog = AppModule.provideManager();
        }
        return;
      case 13:
        if (!injected) {
          injected = true;
          GeneralInfoFragmentInjector component = (GeneralInfoFragmentInjector) generatedComponent();
          GeneralInfoFragment fragment = (GeneralInfoFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // The list dialog is new for this instance. The cm-to-feet dialog comes from
          // provideManager(), and app info from the singleton provider.
          fragment.genericListDialog = new GenericListDialog();
          fragment.setCmToFeetDialog(AppModule.provideManager());
          fragment.appInfo =
              (AppInfoProvider) fragmentComponent.singletonComponent.appInfoProvider.get();
        }
        return;
      case 14:
        if (!injected) {
          injected = true;
          HelpCenterFragmentInjector component = (HelpCenterFragmentInjector) generatedComponent();
          HelpCenterFragment fragment = (HelpCenterFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // The progress dialog is created before the singletons are read. The two-button dialog
          // further down is also new per instance.
          fragment.customProgressBar = new ProgressBarDialog();
          NetworkModule singleton = fragmentComponent.singletonComponent;
          // dataStore, appInfo and, at the end, eventLogger all come through the one singleton
          // reference taken above.
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.appInfo = (AppInfoProvider) singleton.appInfoProvider.get();
          fragment.termsDialog = AppModule.provideHelper();
          AppModule.provideHelper();
          fragment.genericTwoButtonNoTitleDialog = new GenericTwoButtonDialog();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
        }
        return;
      case 17:
        if (!injected) {
          injected = true;
          PreferencesFragmentInjector component = (PreferencesFragmentInjector) generatedComponent();
          PreferencesFragment fragment = (PreferencesFragment) this;
          // Kind 17 reads no singleton. The generic bottom dialog comes from provideHelper(), and
          // the multi-select dialog is new.
          fragment.setGenericBottomDialog(AppModule.provideHelper());
          fragment.preferenceMultiSelectDialog =
              new PreferenceMultiSelectDialog();
        }
        return;
      case 20:
        if (!injected) {
          injected = true;
          OtpFragmentInjector component = (OtpFragmentInjector) generatedComponent();
          OtpFragment fragment = (OtpFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // The two-button dialog and, at the end, a ProfileDisabledSheet in the preferences field
          // are new objects for this instance.
          fragment.twoButtonDialog = new TwoButtonDialog();
          NetworkModule singleton = fragmentComponent.singletonComponent;
          // dataStore, eventLogger and appInfo all come through the singleton reference taken just
          // above.
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
          fragment.appInfo = (AppInfoProvider) singleton.appInfoProvider.get();
          // analyticsHelper gets a provideHelper() result.
          fragment.analyticsHelper = AppModule.provideHelper();
          fragment.preferences = new ProfileDisabledSheet();
        }
        return;
      case 21:
        if (!injected) {
          injected = true;
          PhoneNumberFragmentInjector component = (PhoneNumberFragmentInjector) generatedComponent();
          PhoneNumberFragment fragment = (PhoneNumberFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // A new list dialog and a provideHelper() dialog come first, then the event logger and
          // the data store from the singleton.
          fragment.genericListDialog = new GenericListDialog();
          fragment.genericBottomDialog = AppModule.provideHelper();
          NetworkModule singleton = fragmentComponent.singletonComponent;
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
        }
        return;
      case 23:
        if (!injected) {
          injected = true;
          BasicInfoFragmentInjector component = (BasicInfoFragmentInjector) generatedComponent();
          BasicInfoFragment fragment = (BasicInfoFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // Every assignment in this branch goes through a setter. setLocationSettings receives
          // the event logger provider's result.
          fragment.setSettingsBinding(AppModule.provideHelper());
          fragment.setFormBinding(new TwoButtonDialog());
          NetworkModule singleton = fragmentComponent.singletonComponent;
          fragment.setDataStore((DataStore) singleton.dataStoreProvider.get());
          fragment.setLocationSettings((EventLogger) singleton.eventLoggerProvider.get());
        }
        return;
      case 24:
        if (!injected) {
          injected = true;
          OnboardingFragmentInjector component = (OnboardingFragmentInjector) generatedComponent();
          OnboardingFragment fragment = (OnboardingFragment) this;
          NetworkModule singleton = ((FragmentComponentImpl) component).singletonComponent;
          // Three singleton providers feed three fields. viewModelFactory receives the app info
          // provider's result.
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.viewModelFactory = (AppInfoProvider) singleton.appInfoProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
        }
        return;
      case 25:
        if (!injected) {
          injected = true;
          PhotoFragmentInjector component = (PhotoFragmentInjector) generatedComponent();
          PhotoFragment fragment = (PhotoFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          // Created before photoSelector, because PhotoSelector is built from this field on the
          // last line. Swapping the two lines would pass the field's earlier value instead.
          fragment.imagesFragment = new ImagePickerFragment();
          NetworkModule singleton = fragmentComponent.singletonComponent;
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          fragment.eventLogger = (EventLogger) singleton.eventLoggerProvider.get();
          // The photo listener is a new object, independent of the child picker.
          fragment.photoListener = new PhotoListener();
          fragment.photoSelector = new PhotoSelector(fragment.imagesFragment);
        }
        return;
      case 26:
        if (!injected) {
          injected = true;
          ImageInappropriateFragmentInjector component = (ImageInappropriateFragmentInjector) generatedComponent();
          ImageInappropriateFragment fragment = (ImageInappropriateFragment) this;
          FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
          AppModule.provideHelper();
          AppModule.provideHelper();
          AppModule.provideHelper();
          AppModule.provideHelper();
          // setActionSheet receives a provideUtils() result.
          fragment.setActionSheet(AppModule.provideUtils());
          AppModule.provideUtils();
          NetworkModule singleton = fragmentComponent.singletonComponent;
          fragment.dataStore = (DataStore) singleton.dataStoreProvider.get();
          // A new child picker, as in kinds 12 and 25. Its own fields are filled by case 0 if it
          // is attached.
          fragment.imageFragment = new ImagePickerFragment();
          fragment.appInfo = (AppInfoProvider) singleton.appInfoProvider.get();
          fragment.profileHolder = (EventLogger) singleton.eventLoggerProvider.get();
          // A new two-button dialog is set, and below it a manager-provided error dialog and a new
          // ProfileDisabledSheet as the permission handler.
          fragment.setDeleteAccountDialog(new GenericTwoButtonDialog());
          AppModule.provideHelper();
          fragment.setErrorDialog(AppModule.provideManager());
          fragment.setPermissionHandler(new ProfileDisabledSheet());
          AppModule.provideHelper();
        }
        return;
      case 27:
        if (!injected) {
          injected = true;
          ProfileBannedInjector component = (ProfileBannedInjector) generatedComponent();
          ProfileBanned banned = (ProfileBanned) this;
          NetworkModule singleton = ((FragmentComponentImpl) component).singletonComponent;
          // Only app info and the data store are injected, both through the one singleton
          // reference.
          banned.appInfo = (AppInfoProvider) singleton.appInfoProvider.get();
          banned.dataStore = (DataStore) singleton.dataStoreProvider.get();
        }
        return;
      case 28:
        if (!injected) {
          injected = true;
          BuyExtraNotesFragmentInjector component = (BuyExtraNotesFragmentInjector) generatedComponent();
          ((BuyExtraNotesFragment) this).eventLogger =
              (EventLogger) ((FragmentComponentImpl) component).singletonComponent.eventLoggerProvider.get();
        }
        return;
      // Covers kind 29 and any value without an earlier case, and casts this to
      // BuySubscriptionFragment.
      default:
        if (!injected) {
          injected = true;
          BuySubscriptionFragmentInjector component = (BuySubscriptionFragmentInjector) generatedComponent();
          ((BuySubscriptionFragment) this).eventLogger =
              (EventLogger) ((FragmentComponentImpl) component).singletonComponent.eventLoggerProvider.get();
        }
        return;
    }
  }
}
