/*
 * Packs four unrelated two-argument callbacks into one class, and position picks which one runs: a
 * profile tap on the recent-passes list, a profile tap on the requested list, an ordering of image
 * URIs, and a fold step over coroutine context elements. Each branch casts source and both
 * arguments to the types it expects, so a position paired with the wrong source fails with
 * ClassCastException. The two profile branches write the chosen profile and its report options
 * into the shared home view model before they navigate. The fold branch returns an Int count and
 * throws when an emission comes from outside the collector's job hierarchy.
 */
package app.nav.args2

import android.net.Uri
import app.nav.args.LikesTabArgs
import app.nav.NavDirectionsFactory
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.home.menu.RecentPassFragment
import com.brirafen.app.ui.home.menu.RequestedFragment
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment
import flows.CoroutineContextHolder
import jobs.JobStateRegistry
import jobs.ParentJob
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import scopes.SafeCollectorJob

class ActionCallback(
    private val source: Any,
    private val position: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?
    ): Any? {
        return when (position) {

            0 -> {
                val profile = first as Profile
                val isSchedulerActive = second as Boolean
                val fragment = source as RecentPassFragment
                // Taps are ignored unless the fragment's isInitial flag is set; nothing is tracked
                // or navigated otherwise.
                if (fragment.isInitial) {
                    fragment.homeViewModel.trackEvent(
                        fragment.requireContext(),
                        "profile_clicked",
                        profile.general_information.ref,
                        "recent_passes"
                    )
                    // Users with neither subscription go to the likes tab with source
                    // "recent_passes" and value 1 instead of the profile.
                    if (!fragment.homeViewModel.hasPremiumSubscription &&
                        !fragment.homeViewModel.hasSelectSubscription
                    ) {
                        val action = LikesTabArgs("recent_passes", 1)
                        fragment.navController.navigate(action)
                    } else {
                        // The non-null assertion means this branch needs recentPassResponseNext to
                        // be loaded; if it is null, this throws NullPointerException before any
                        // navigation.
                        fragment.homeViewModel.profileSuggestions =
                            fragment.homeViewModel.recentPassResponseNext!!.report_options
                        // When the scheduler flag is set, the cached recentPassResponse is dropped
                        // only after its successor's report options have been copied out.
                        if (isSchedulerActive) {
                            fragment.homeViewModel.recentPassResponse = null
                        }
                        fragment.homeViewModel.viewProfile = profile
                        val directions = NavDirectionsFactory.startViewProfile(
                            isSchedulerActive,
                            false,
                            false,
                            profile.general_information.ref,
                            -1,
                            false,
                            false,
                            true
                        )
                        fragment.navController.navigate(directions)
                    }
                }
                // Both profile branches yield Unit so invoke still returns a value of its declared
                // Any? type.
                Unit
            }
            1 -> {
                val profile = first as Profile
                val isSchedulerActive = second as Boolean
                val fragment = source as RequestedFragment
                if (fragment.isInitial) {
                    fragment.homeViewModel.trackEvent(
                        fragment.requireContext(),
                        "profile_clicked",
                        profile.general_information.ref,
                        "your_likes"
                    )
                    // Unlike branch 0, this branch has no subscription gate, and missing report
                    // options fall back to an empty list.
                    fragment.homeViewModel.profileSuggestions =
                        (fragment.homeViewModel.recentPassResponse?.report_options ?: arrayListOf())
                    fragment.homeViewModel.viewProfile = profile
                    val directions = NavDirectionsFactory.startViewProfile(
                        isSchedulerActive,
                        false,
                        false,
                        profile.general_information.ref,
                        -1,
                        false,
                        true,
                        false
                    )
                    fragment.navController!!.navigate(directions)
                }
                Unit

            }
            2 -> {
                val uri1 = first as Uri
                val uri2 = second as Uri
                val fragment = source as MultiImageSelectionFragment
                // indexOf gives -1 for a URI that is not in imageUris. The difference orders the
                // URIs by list position: indices 3 and 1 give 2, so the first URI sorts after the
                // second, and equal URIs give 0.
                val index1 = fragment.imageUris.indexOf(uri1)
                val index2 = fragment.imageUris.indexOf(uri2)
                return index1 - index2
            }
            else -> {
                // Folds the emission context: each element must match the collector's,
                // and the emitting job must descend from the collector's job.
                val acc = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                // Looks up the collector's element stored under the same key; this is null when
                // the collector context has no such key.
                val collectorJob = (source as CoroutineContextHolder).collectContext[key]

                if (key === Job) {
                    val expectedJob = collectorJob as Job?
                    val rootJob = acc

                    // Climbs from the emitting job through the SafeCollectorJob parents recorded
                    // in JobStateRegistry. It stops at the expected job, at null, or at the first
                    // job of another type.
                    fun walkUp(job: Job?): Job? {
                        var current = job
                        while (current != null &&
                            current !== expectedJob &&
                            current is SafeCollectorJob
                        ) {
                            current = (JobStateRegistry.parentHandle.get(current) as ParentJob?)?.parent
                        }
                        return current
                    }

                    // Example: an emitting SafeCollectorJob whose recorded parent is the
                    // collector's job C climbs one step to C, so the check passes and the count
                    // grows by one.
                    val actualParentJob = walkUp(element as Job)

                    // If the collector context has no Job, the walk must end at null to pass;
                    // ending on any ordinary job throws.
                    if (actualParentJob !== expectedJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $actualParentJob, expected child of $expectedJob.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }

                    // The Job element adds one only when the collector context also holds a Job.
                    if (expectedJob != null) rootJob + 1 else rootJob
                } else {
                    // Other elements must be the identical instance. A mismatch returns
                    // Int.MIN_VALUE, which stays far below any element count even if later matches
                    // each add one.
                    if (element !== collectorJob) Int.MIN_VALUE else acc + 1
                }
            }
        }
    }
}
