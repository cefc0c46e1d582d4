/*
 * Shows and edits one section of the user's own profile, either the About details or Work &
 * Education, chosen by the showAboutProfile navigation argument. On view creation it copies the
 * shared profile draft from HomeViewModel into profileResponse through a Gson round trip, derives
 * starting values such as pendingText and faithIndex, then fills fieldList with value and label
 * pairs, most with an option loader, and shows them through a DialogItemAdapter in a RecyclerView.
 * In the Work layout it also prefills four text inputs from the draft's partial_work and watches
 * them for edits. showListDialog configures the shared genericListDialog and shows it as a
 * chooser.
 */
package com.brirafen.app.ui.home.menu

import com.google.gson.Gson

import app.ui.binding.ListScreenBinding

import app.callbacks.ClickListener
import app.callbacks.HiltBaseFragment
import app.callbacks.ObserverFunctionAdapter

import app.ui.dialog.DialogItemAdapter
import app.ui.dialog.GenericListDialog
import app.ui.dialog.OneButtonDialog

import app.profile.SimpleClickListener

import app.nav.args2.FieldType
import app.nav.args2.GeneralInfoFragmentArgs
import app.nav.args2.GeneralInfoResultHandler
import app.nav.args2.OptionListLoader
import app.nav.args2.PartialWorkTextWatcher

import app.chat.AppInfoProvider
import app.chat.ProfileUtils

import app.ui.callbacks.DispatchingFunction

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.brirafen.app.R
import com.brirafen.app.data.model.profile.OldWorkV1
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.viewmodels.GeneralInfoFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel

import java.util.Calendar

class GeneralInfoFragment : HiltBaseFragment(13) {

    /**
     * Scoped to the activity, so this fragment reads the same selfProfileDraft and
     * profileLoadState as the other screens of that activity.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /** Built through this screen's own (Hilt) factory, which knows the app's view models. */
    val generalInfoViewModel: GeneralInfoFragmentViewModel by viewModels()

    /**
     * Read lazily from the fragment's arguments on first access, which here is inside
     * onViewCreated.
     */
    private val args by navArgs<GeneralInfoFragmentArgs>()

    /**
     * Must be set before onViewCreated builds the About list, since the star label reads appName;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var appInfo: AppInfoProvider

    /**
     * Empty until onViewCreated replaces it with 20 entries for About or 4 for Work & Education.
     */
    var fieldList: MutableList<FieldType> = mutableListOf()
    var adapter: DialogItemAdapter? = null

    private var _binding: ListScreenBinding? = null
    /**
     * Only valid between onViewCreated and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    lateinit var navController: NavController

    private val today: Calendar = Calendar.getInstance()
    var cmToFeetDialog: OneButtonDialog ?= null
    /**
     * showListDialog writes into this instance, so it must be assigned before the first call.
     */
    lateinit var genericListDialog: GenericListDialog

    /**
     * Keeps its default-constructed value when the activity has no draft; otherwise it is replaced
     * by a copy in onViewCreated.
     */
    var profileResponse = SelfProfileResponse()
    var pendingText: String? = ""
    /**
     * Starts at -1 and is recomputed on each view creation, but only when a draft exists.
     */
    var faithIndex = -1
    var isFirstRun = true

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed; the next
        // onViewCreated binds again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = ListScreenBinding.bind(view)
        navController = findNavController()
        // Observed with viewLifecycleOwner, so the observation ends with the view rather than with
        // the fragment.
        homeViewModel.profileLoadState.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(GeneralInfoResultHandler(this, 1), 16)
        )

        binding.progressBar.setOnClickListener(SimpleClickListener(2))
        // Serialising and parsing again builds a new object graph, so edits made to
        // profileResponse here do not change the draft held by HomeViewModel.
        homeViewModel.selfProfileDraft?.let {
            Gson().toJson(it)
        }?.let {
            profileResponse = Gson().fromJson(it, SelfProfileResponse::class.java) as SelfProfileResponse
        }
        // The save sends pendingText as the hometown: it starts as the profile's own.
        pendingText = profileResponse.user.general_information.home_town.orEmpty()
        // Gives the Work layout an empty OldWorkV1 to hold choices, but only when a draft exists;
        // without one, old_work_v1 stays null and the ?. chains below yield null values.
        if (profileResponse.user.old_work_v1 == null) {
            homeViewModel.selfProfileDraft?.let {
                it.incomes = it.incomes
                it.experiences = it.experiences
                it.studies = it.studies
                it.qualifications = it.qualifications
                profileResponse.user.old_work_v1 = OldWorkV1()
            }
        }
        // Position of the profile's faith in the draft's faith list, or -1 when absent
        homeViewModel.selfProfileDraft?.let {
            // For example, with draft faiths named A, B, C and a profile faith named B, the loop
            // stops at i = 1 and faithIndex becomes 1; when no name matches it stays -1.
            var i = 0
            faithIndex = -1
            for (faith in it.faiths) {
                if (faith.name == profileResponse.user.general_information.faith?.name) {
                    faithIndex = i
                    break
                }
                i++
            }
        }
        // showAboutProfile selects between two layouts of this screen, About or Work & Education,
        // here and again when building fieldList.
        if(args.showAboutProfile){
            binding.title.text = "About"
            binding.icon.setImageDrawable(
                resources.getDrawable(
                    R.drawable.blob_general_about,
                    null
                )
            )
        }else{
            binding.title.text = "Work &\nEducation"
            binding.icon.setImageDrawable(
                resources.getDrawable(
                    R.drawable.blob_work,
                    null
                )
            )
        }

        // Values come from the copied profile, not the draft, so they show what profileResponse
        // holds at view creation.
        if(args.showAboutProfile){
            val first_name = profileResponse.user.general_information.first_name
            val gender = profileResponse.user.general_information.gender
            val mobileNumber = profileResponse.user.general_information.mobile_number
            val birth = profileResponse.user.general_information.date_of_birth
            val location = profileResponse.user.general_information.location?.full
            val home_town = profileResponse.user.general_information.home_town
            val sun_sign = profileResponse.user.general_information.sun_sign?.name
            val height = profileResponse.user.general_information.heightString
            val language = profileResponse.user.general_information.language?.name
            val relationship_status = profileResponse.user.general_information.relationship_status?.name
            // Unlike the other values, a missing faith becomes an empty string instead of null.
            val faith = profileResponse.user.general_information.faith?.name ?: ""
            val community = profileResponse.user.general_information.community?.name
            val drinking = profileResponse.user.general_information.drinking?.name
            val smoking = profileResponse.user.general_information.smoking?.name
            val star = profileResponse.user.general_information.star?.name
            val settle_down = profileResponse.user.general_information.settle?.name
            val kids = profileResponse.user.general_information.kid?.name
            val diet = profileResponse.user.general_information.diet?.name
            val politics = profileResponse.user.general_information.political_view?.name
            val pet = profileResponse.user.general_information.pet?.name


            val dob = ProfileUtils.formatBirthDate(birth)




            // Order sets the row order in the list. The first six fields are built without an
            // option loader, while each later one passes a loader to its FieldType.
            fieldList = mutableListOf(
                FieldType(
                    first_name,
                    "Name"
                ),
                FieldType(
                    gender,
                    "Gender"
                ),
                FieldType(
                    mobileNumber,
                    "Mobile Number"
                ),
                FieldType(
                    dob,
                    "Date of Birth"
                ),
                FieldType(
                    location,
                    "Location"
                ),
                FieldType(
                    home_town,
                    "Naatil Evideya?"
                ),
                FieldType(
                    sun_sign,
                    "Sun Sign",
                    OptionListLoader(this, 10)
                ),
                FieldType(
                    height,
                    "Height",
                    OptionListLoader(this, 15)
                ),
                FieldType(
                    language,
                    "Mother Tongue",
                    OptionListLoader(this, 16)
                ),
                FieldType(
                    relationship_status,
                    "Status",
                    OptionListLoader(this, 17)
                ),
                FieldType(
                    faith,
                    "Faith",
                    OptionListLoader(this, 0)
                ),
                FieldType(
                    community,
                    "Community",
                    OptionListLoader(this, 1)
                ),
                FieldType(
                    drinking,
                    "Drinking",
                    OptionListLoader(this, 2)
                ),
                FieldType(
                    smoking,
                    "Smoking",
                    OptionListLoader(this, 3)
                ),

                FieldType(
                    star,
                    if (appInfo.appName == "Neene") "Nakshatra" else "Nakshatram",
                    OptionListLoader(this, 4)
                ),
                FieldType(
                    settle_down,
                    "Settle Down",
                    OptionListLoader(this, 5)
                ),

                FieldType(
                    kids,
                    "Kids",
                    OptionListLoader(this, 11)
                ),

                FieldType(
                    diet,
                    "Diet",
                    OptionListLoader(this, 12)
                ),
                FieldType(
                    politics,
                    "Politics",
                    OptionListLoader(this, 13)
                ),
                FieldType(
                    pet,
                    "Pets",
                    OptionListLoader(this, 14)
                )
            )
        }else{
            // Every value here goes through ?. on old_work_v1 and its members, so a missing part
            // gives a null value rather than a crash.
            fieldList = mutableListOf(
                FieldType(
                    profileResponse.user.old_work_v1?.study?.name,
                    "Field of Study",
                    OptionListLoader(this, 6)
                ),
                FieldType(
                    profileResponse.user.old_work_v1?.highest_qualification?.name,
                    "Highest Qualification",
                    OptionListLoader(this, 7)
                ),
                FieldType(
                    profileResponse.user.old_work_v1?.experience?.name,
                    "Experience In Years",
                    OptionListLoader(this, 8)
                ),
                FieldType(
                    profileResponse.user.old_work_v1?.income?.name,
                    "Income",
                    OptionListLoader(this, 9)
                )
            )

            // These four inputs are made visible only in the Work layout; the About layout leaves
            // them as the layout defines them.
            binding.designation.visibility = View.VISIBLE
            // A missing selfProfileDraft, or null or blank stored values, leave the field
            // untouched.
            homeViewModel.selfProfileDraft?.user?.partial_work?.work_title.takeIf { !it.isNullOrBlank() }?.let { binding.designation.setText(it) }
            // The watcher is attached after the prefill, so setting the stored text does not reach
            // it; only later typing does.
            binding.designation.addTextChangedListener(PartialWorkTextWatcher(this, 3))

            binding.company.visibility = View.VISIBLE
            homeViewModel.selfProfileDraft?.user?.partial_work?.industry.takeIf { !it.isNullOrBlank() }?.let { binding.company.setText(it) }
            binding.company.addTextChangedListener(PartialWorkTextWatcher(this, 0))

            binding.college.visibility = View.VISIBLE
            homeViewModel.selfProfileDraft?.user?.partial_work?.college.takeIf { !it.isNullOrBlank() }?.let { binding.college.setText(it) }
            binding.college.addTextChangedListener(PartialWorkTextWatcher(this, 1))

            binding.graduationYear.visibility = View.VISIBLE
            homeViewModel.selfProfileDraft?.user?.partial_work?.graduation_year.takeIf { !it.isNullOrBlank() }?.let { binding.graduationYear.setText(it) }
            binding.graduationYear.addTextChangedListener(PartialWorkTextWatcher(this, 2))
        }

        // The adapter is created with this fragment, which gives it access to fieldList as this
        // fragment holds it at that point.
        binding.aboutRv.layoutManager = LinearLayoutManager(binding.aboutRv.context)
        adapter = DialogItemAdapter(this, 1)
        binding.aboutRv.adapter = adapter

        // Both listeners receive this fragment, and the save listener also receives the binding,
        // so they act on the state prepared above.
        binding.backButton.setOnClickListener(
            ClickListener(this, 14)
        )
        binding.save.setOnClickListener(
            app.ui.adapter.GenericListDialog(7, this, binding)
        )
    }

    /**
     * Each call reuses the one genericListDialog, so the title, icon, items and click handler of
     * the last call replace those of the call before.
     */
    fun showListDialog(
        title: String,
        iconRes: Int,
        items: ArrayList<*>,
        onItemClick: (Any?) -> Unit
    ) {
        genericListDialog.title = title
        genericListDialog.iconRes = iconRes
        // The dialog shows each item as its toString() text, whatever the element type of the
        // list.
        genericListDialog.items = items.map { it.toString() }
        // The caller's handler is wrapped before it is stored on the dialog, rather than stored
        // directly.
        genericListDialog.onItemClick = DispatchingFunction(onItemClick, 4)
        // Shown in childFragmentManager under the tag "Chooser Dialog", so it belongs to this
        // fragment's own fragment manager.
        ProfileUtils.showDialogSafely(genericListDialog, childFragmentManager, "Chooser Dialog")
    }
}
