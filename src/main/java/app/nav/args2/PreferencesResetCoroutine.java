/*
 * Kotlin suspend lambda that resets preferences for a given fragment. invoke builds a fresh
 * instance through create, then runs invokeSuspend once. That call starts the repository's reset
 * flow as LiveData and observes it on the fragment's view lifecycle with a
 * PreferencesResultHandler in mode 3. It returns Unit at once without ever suspending.
 */
package app.nav.args2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.brirafen.app.ui.home.menu.PreferencesFragment;
import com.brirafen.app.viewmodels.PreferencesViewModel;

import app.callbacks.ObserverFunctionAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreferencesResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final PreferencesFragment fragment;

   public PreferencesResetCoroutine(PreferencesFragment fragment, kotlin.coroutines.Continuation completion) {
      // Arity 2 matches the Function2 interface this lambda implements.
      super(2, completion);
      this.fragment = fragment;
   }

   @NotNull
   public final kotlin.coroutines.Continuation create(@Nullable Object value, @NotNull kotlin.coroutines.Continuation completion) {
      // The value argument is ignored; each start gets a new instance bound to the same fragment,
      // so runs never share state.
      return new PreferencesResetCoroutine(this.fragment, completion);
   }

   @Nullable
   public final Object invoke(Object scope, Object completion) {
      return ((PreferencesResetCoroutine)this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      Object suspendedMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine is resumed with a failure, it is rethrown here before any reset work
      // starts.
      kotlin.ResultKt.throwOnFailure(result);
      LiveData resetResult = androidx.lifecycle.FlowLiveDataConversions.asLiveData(((PreferencesViewModel)this.fragment.getPreferencesViewModel()).getRepository().resetPreferences());
      LifecycleOwner lifecycleOwner = this.fragment.getViewLifecycleOwner();
      PreferencesResultHandler resetHandler = new PreferencesResultHandler(this.fragment, 3);
      // The observer stays active only while the fragment's view lifecycle does, so results that
      // arrive after the view is destroyed are not delivered.
      resetResult.observe(lifecycleOwner, new ObserverFunctionAdapter(resetHandler, 20));
      return Unit.INSTANCE;
   }
}
