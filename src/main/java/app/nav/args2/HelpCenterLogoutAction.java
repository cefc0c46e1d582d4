/*
 * Runs one of two account actions for a help center fragment when invoked, chosen by a flag fixed
 * at construction. True starts the repository's logout and false starts deactivateAccount. Each
 * result flow is turned into LiveData and observed on the fragment's view lifecycle by a
 * BottomProgressViewHolder, with mode 1 for logout and 2 for deactivation.
 */
package app.nav.args2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.brirafen.app.ui.home.menu.HelpCenterFragment;
import com.brirafen.app.viewmodels.HelpCenterViewModel;

import app.callbacks.ObserverFunctionAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HelpCenterLogoutAction implements Function0 {
   public final boolean logoutRequested;
   public final HelpCenterFragment helpCenterFragment;

   public HelpCenterLogoutAction(boolean logoutRequested, HelpCenterFragment helpCenterFragment) {
      this.logoutRequested = logoutRequested;
      this.helpCenterFragment = helpCenterFragment;
   }

   public final Object invoke() {
      // A false flag is not a no-op; it triggers account deactivation.
      if (this.logoutRequested) {
         LiveData logoutResult = androidx.lifecycle.FlowLiveDataConversions.asLiveData(((HelpCenterViewModel)this.helpCenterFragment.getHelpCenterViewModel()).getRepository().logout());
         // The view lifecycle owner stops the observer once the fragment's view is destroyed. Each
         // invoke builds a new LiveData and observer, so repeated calls start the operation again.
         LifecycleOwner lifecycleOwner = this.helpCenterFragment.getViewLifecycleOwner();
         BottomProgressViewHolder logoutHandler = new BottomProgressViewHolder(this.helpCenterFragment, 1);
         logoutResult.observe(lifecycleOwner, new ObserverFunctionAdapter(logoutHandler, 17));
      } else {
         LiveData deactivateResult = androidx.lifecycle.FlowLiveDataConversions.asLiveData(((HelpCenterViewModel)this.helpCenterFragment.getHelpCenterViewModel()).getRepository().deactivateAccount());
         LifecycleOwner lifecycleOwner = this.helpCenterFragment.getViewLifecycleOwner();
         BottomProgressViewHolder deactivateHandler = new BottomProgressViewHolder(this.helpCenterFragment, 2);
         deactivateResult.observe(lifecycleOwner, new ObserverFunctionAdapter(deactivateHandler, 17));
      }

      return Unit.INSTANCE;
   }
}
