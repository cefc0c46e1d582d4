package app.nav.args2

import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.ResponseDispatcher
import com.brirafen.app.R
import com.brirafen.app.ui.home.menu.GeneralInfoFragment
import com.brirafen.app.viewmodels.GeneralInfoFragmentViewModel

/**
 * Invoked as a plain function, typically as a click action. sectionIndex picks which dialog opens.
 * Values 0 to 16 each have a branch, and any other value, including negatives, falls to the Status
 * dialog.
 */
class OptionListLoader(val fragment: GeneralInfoFragment, val sectionIndex: Int) :
    () -> Unit {
    /**
     * Every branch except 15 dereferences selfProfile with !!, so invoking before the profile is
     * loaded throws NullPointerException. An empty profile list still opens the dialog, with no
     * options.
     */
    override fun invoke() {
        // A new list is built on each invocation, so one dialog's options are never carried into
        // the next.
        val option_list = ArrayList<String>()
        when (sectionIndex) {
            0 -> {
                // The options keep the order of the profile list, so a position in the dialog is
                // also an index into that list.
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.faiths.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Faith",
                    R.drawable.blob_faith,
                    option_list,
                    ItemClickListener(fragment, 16)
                )
            }

            // This section opens no dialog here. It starts a community request and observes it
            // with the view's lifecycle owner, so the observer is removed when the view is
            // destroyed.
            1 -> {
                val m: HashMap<String, String> = HashMap()
                // selectedFaithIndex must be a valid index into faiths, so a faith must be picked
                // before section 1 is opened. Otherwise this throws IndexOutOfBoundsException.
                m["faith_id"] = fragment.sharedViewModel().selfProfile!!.faiths[fragment.selectedFaithIndex].id.toString()
                m["call_type"] = "edit_profile"
                // The response is handled by the community picker callback
                (fragment.viewModelLazy.value as GeneralInfoFragmentViewModel).repository.getCommunities(m)
                    .asLiveData()
                    .observe(
                        fragment.viewLifecycleOwner,
                        ObserverFunctionAdapter(ItemClickListener(fragment, 13), 16)
                    )
            }

            2 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.drinkings.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Drinking",
                    R.drawable.blob_drink,
                    option_list,
                    ItemClickListener(fragment, 4)
                )
            }

            3 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.smokings.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Smoking",
                    R.drawable.blob_smoke,
                    option_list,
                    ItemClickListener(fragment, 9)
                )

            }

            4 -> {
                // This is an exact, case-sensitive comparison, so any other app name gets the
                // "Nakshatram" title.
                val nameAlias = if(fragment.appInfo.appName.equals("Neene")) "Nakshatra" else "Nakshatram"
                val options = fragment.sharedViewModel().selfProfile!!.stars
                option_list.addAll(options.map { c -> c.name })

                fragment.showOptionsDialog(
                    nameAlias, R.drawable.blob_nakshatram, option_list,
                    ItemClickListener(fragment, 12)
                )
            }

            5 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.settles.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Settle Down",
                    R.drawable.blob_settle_down,
                    option_list,
                    ItemClickListener(fragment, 17)
                )
            }

            6 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.studies.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Field\nof Study",
                    R.drawable.blob_field_of_study,
                    option_list,
                    ItemClickListener(fragment, 10)
                )
            }

            7 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.qualifications.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Highest\nQualification",
                    R.drawable.blob_qualification,
                    option_list,
                    ItemClickListener(fragment, 15)
                )

            }

            8 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.experiences.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Experience\nIn Years",
                    R.drawable.blob_experience,
                    option_list,
                    ItemClickListener(fragment, 8)
                )

            }

            9 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.incomes.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Income",
                    R.drawable.blob_income,
                    option_list,
                    ItemClickListener(fragment, 5)
                )
            }

            10 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.sun_signs.map { c -> c.name })

                fragment.showOptionsDialog(
                    "Sun Sign",
                    R.drawable.blob_sun_sign,
                    option_list,
                    ItemClickListener(fragment, 11)
                )
            }

            11 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.kid.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Kids",
                    R.drawable.blob_kids,
                    option_list,
                    ItemClickListener(fragment, 7)
                )
            }

            12 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.diet.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Diet",
                    R.drawable.blob_diet,
                    option_list,
                    ItemClickListener(fragment, 18)
                )
            }

            13 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.political_view.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Politics",
                    R.drawable.blob_political,
                    option_list,
                    ItemClickListener(fragment, 3)
                )

            }

            14 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.pet.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Pets",
                    R.drawable.blob_pet,
                    option_list,
                    ItemClickListener(fragment, 2)
                )
            }

            15 ->{
                // Heights from 4'0" up to 8'0" in one-inch steps
                for (i in 4..8){
                    // For 4 to 7 the range is 0..11, twelve entries each; for 8 it is 0..0, so
                    // only 8'0" is added. That gives 4 × 12 + 1 = 49 labels, from 4'0" to 8'0".
                    val list: ArrayList<String> = (0..if(i!=8) 11 else 0).map { "$i'$it\"" }.toCollection(ArrayList())
                    option_list.addAll(list)
                }
                // The same list goes to both the dialog and ResponseDispatcher, so a clicked
                // position indexes the same label text that was shown.
                fragment.showOptionsDialog(
                    "Height",
                    R.drawable.blob_height,
                    option_list,
                    ResponseDispatcher(8, fragment, option_list))
            }

            16 -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.languages.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Mother Tongue",
                    R.drawable.blob_mothertongue,
                    option_list,
                    ItemClickListener(fragment, 6)
                )
            }

            else -> {
                option_list.addAll(fragment.sharedViewModel().selfProfile!!.statuses.map { c -> c.name })
                fragment.showOptionsDialog(
                    "Status",
                    R.drawable.blob_status,
                    option_list,
                    ItemClickListener(fragment, 14)
                )
            }
        }
    }
}
