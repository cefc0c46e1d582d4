/*
 * Opens a pick-list dialog on a GeneralInfoFragment for the one profile section chosen by
 * sectionIndex. For most sections it copies the option names held in the fragment's
 * homeViewModel.selfProfileResponse into a fresh list. It then calls showListDialog with a title,
 * a drawable and a GeneralInfoResultHandler built with a section-specific number. Section 1
 * instead requests a community list through generalInfoViewModel, keyed by the currently chosen
 * faith, and observes the result on the fragment's view lifecycle. Section 15 builds height
 * strings locally and hands the selection to a ResponseDispatcher.
 */
package app.nav.args2

import app.callbacks.ObserverFunctionAdapter
import app.callbacks.ResponseDispatcher
import com.brirafen.app.R
import com.brirafen.app.ui.home.menu.GeneralInfoFragment

/**
 * Implementing () -> Unit lets an instance be stored or passed as a plain no-argument function.
 * Each invocation rebuilds its list from the current profile data, so calling it again reflects
 * any changes since the last call.
 */
class OptionListLoader(val fragment: GeneralInfoFragment, val sectionIndex: Int) :
    () -> Unit {
    override fun invoke() {
        // A new list is created on every invocation, so options never pile up across repeated
        // calls. Only the branch that runs fills it.
        val option_list = ArrayList<String>()
        // Every branch except 15 dereferences selfProfileResponse with !!, so invoking before the
        // profile is loaded throws a NullPointerException. Any index outside 0..16, negatives
        // included, falls through to the Status branch.
        when (sectionIndex) {
            0 -> {
                // Names keep the order of the faiths list, so a position picked in the dialog
                // lines up with the same position in faiths.
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.faiths.map { c -> c.name })
                fragment.showListDialog(
                    "Faith",
                    R.drawable.blob_faith,
                    option_list,
                    GeneralInfoResultHandler(fragment, 16)
                )
            }

            1 -> {
                val m: HashMap<String, String> = HashMap()
                // faithIndex must be a valid position in faiths, otherwise the lookup throws
                // IndexOutOfBoundsException. The faith id is sent as a string value in the request
                // map.
                m["faith_id"] = fragment.homeViewModel.selfProfileResponse!!.faiths[fragment.faithIndex].id.toString()
                // The call_type entry is a fixed marker, so the request is the same for any faith
                // apart from faith_id.
                m["call_type"] = "edit_profile"
                // The response is handled by the community picker callback
                fragment.generalInfoViewModel.getCommunityList(m)
                    .observe(
                        fragment.viewLifecycleOwner,
                        ObserverFunctionAdapter(GeneralInfoResultHandler(fragment, 13), 16)
                    )
            }

            2 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.drinkings.map { c -> c.name })
                fragment.showListDialog(
                    "Drinking",
                    R.drawable.blob_drink,
                    option_list,
                    GeneralInfoResultHandler(fragment, 4)
                )
            }

            3 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.smokings.map { c -> c.name })
                fragment.showListDialog(
                    "Smoking",
                    R.drawable.blob_smoke,
                    option_list,
                    GeneralInfoResultHandler(fragment, 9)
                )

            }

            4 -> {
                // The comparison is an exact, case-sensitive match on the app name, and any other
                // name gets the longer title.
                val nameAlias = if(fragment.appInfo.appName.equals("Neene")) "Nakshatra" else "Nakshatram"
                // Only the dialog title varies here; the options always come from the stars list.
                val options = fragment.homeViewModel.selfProfileResponse!!.stars
                option_list.addAll(options.map { c -> c.name })

                fragment.showListDialog(
                    nameAlias, R.drawable.blob_nakshatram, option_list,
                    GeneralInfoResultHandler(fragment, 12)
                )
            }

            5 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.settles.map { c -> c.name })
                fragment.showListDialog(
                    "Settle Down",
                    R.drawable.blob_settle_down,
                    option_list,
                    GeneralInfoResultHandler(fragment, 17)
                )
            }

            6 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.studies.map { c -> c.name })
                // The embedded newline splits the title across two lines when it is shown as text.
                // The same applies to the next two sections.
                fragment.showListDialog(
                    "Field\nof Study",
                    R.drawable.blob_field_of_study,
                    option_list,
                    GeneralInfoResultHandler(fragment, 10)
                )
            }

            7 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.qualifications.map { c -> c.name })
                fragment.showListDialog(
                    "Highest\nQualification",
                    R.drawable.blob_qualification,
                    option_list,
                    GeneralInfoResultHandler(fragment, 15)
                )

            }

            8 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.experiences.map { c -> c.name })
                fragment.showListDialog(
                    "Experience\nIn Years",
                    R.drawable.blob_experience,
                    option_list,
                    GeneralInfoResultHandler(fragment, 8)
                )

            }

            9 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.incomes.map { c -> c.name })
                fragment.showListDialog(
                    "Income",
                    R.drawable.blob_income,
                    option_list,
                    GeneralInfoResultHandler(fragment, 5)
                )
            }

            10 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.sun_signs.map { c -> c.name })

                fragment.showListDialog(
                    "Sun Sign",
                    R.drawable.blob_sun_sign,
                    option_list,
                    GeneralInfoResultHandler(fragment, 11)
                )
            }

            11 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.kid.map { c -> c.name })
                fragment.showListDialog(
                    "Kids",
                    R.drawable.blob_kids,
                    option_list,
                    GeneralInfoResultHandler(fragment, 7)
                )
            }

            12 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.diet.map { c -> c.name })
                fragment.showListDialog(
                    "Diet",
                    R.drawable.blob_diet,
                    option_list,
                    GeneralInfoResultHandler(fragment, 18)
                )
            }

            13 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.political_view.map { c -> c.name })
                fragment.showListDialog(
                    "Politics",
                    R.drawable.blob_political,
                    option_list,
                    GeneralInfoResultHandler(fragment, 3)
                )

            }

            14 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.pet.map { c -> c.name })
                fragment.showListDialog(
                    "Pets",
                    R.drawable.blob_pet,
                    option_list,
                    GeneralInfoResultHandler(fragment, 2)
                )
            }

            15 ->{
                // Heights from 4'0" up to 8'0" in one-inch steps
                for (i in 4..8){
                    // For i from 4 to 7 the inner range 0..11 yields twelve entries, so i = 5
                    // gives 5'0" through 5'11". For i = 8 the range is 0..0, giving only 8'0".
                    // That makes 4 × 12 + 1 = 49 entries in all.
                    val list: ArrayList<String> = (0..if(i!=8) 11 else 0).map { "$i'$it\"" }.toCollection(ArrayList())
                    option_list.addAll(list)
                }
                // The same option_list instance goes both to the dialog and to the dispatcher. The
                // bound invoke reference is passed in place of a GeneralInfoResultHandler.
                fragment.showListDialog(
                    "Height",
                    R.drawable.blob_height,
                    option_list,
                    ResponseDispatcher(8, fragment, option_list)::invoke)
            }

            16 -> {
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.languages.map { c -> c.name })
                fragment.showListDialog(
                    "Mother Tongue",
                    R.drawable.blob_mothertongue,
                    option_list,
                    GeneralInfoResultHandler(fragment, 6)
                )
            }

            else -> {
                // Catch-all branch: it shows the status list for index 17 and for any other
                // unmatched value.
                option_list.addAll(fragment.homeViewModel.selfProfileResponse!!.statuses.map { c -> c.name })
                fragment.showListDialog(
                    "Status",
                    R.drawable.blob_status,
                    option_list,
                    GeneralInfoResultHandler(fragment, 14)
                )
            }
        }
    }
}
