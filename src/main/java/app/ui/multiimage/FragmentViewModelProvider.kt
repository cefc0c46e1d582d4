/*
 * Three zero-argument functions, each returning one piece of the host activity's view-model setup:
 * its ViewModelStore, its default creation extras or its default factory. Together they give the
 * fragment view models scoped to the activity.
 */
package app.ui.multiimage

import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment
import kotlin.jvm.internal.Lambda

class FragmentViewModelProvider(
    private val fragment: MultiImageSelectionFragment
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // requireActivity throws IllegalStateException when the fragment is unattached, so these
        // functions work only while it is attached.
        return fragment.requireActivity().viewModelStore
    }
}

class FragmentViewModelProvider2(
    private val fragment: MultiImageSelectionFragment
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}

class FragmentViewModelProvider3(
    private val fragment: MultiImageSelectionFragment
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
