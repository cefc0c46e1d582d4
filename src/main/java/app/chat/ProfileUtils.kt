/*
 * Helpers that turn profile and own-info models into pair lists for display, format server date
 * strings and epoch millis into short English date text, build UUIDs and flag emoji, and launch
 * Chrome tabs, the Play Store, email choosers, dialogs, toasts and a timed error banner. Four of
 * the date formatters share formatDayOfMonth for two-digit days. getCompetitorAppInfos and
 * openUrlInChrome both check installs through isPackageInstalled. When a date string fails to
 * parse, most of the formatters fall back on the calendar's current time instead of failing.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.brirafen.app.R
import com.brirafen.app.data.model.Apps
import com.brirafen.app.data.model.CompetitorAppInfo
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.profile.DiscoverAdd
import com.brirafen.app.data.response.home.OwnInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlin.math.roundToInt

object ProfileUtils {

// Names the own-profile menu (ProfileMenuFragment) passes along: the plan tabs of the subscription
// carousel (select, premium, plus), the source-screen names, its tabs and a dialog tag.
const val subScription = 0
const val premiumSubscription = 1
const val creditSubscription = 2
const val menuTabArgs = "menu_tab"
const val profileFragment = "profile_menu"
const val preferenceSetupTab = 0
const val preferenceTabs = 1
const val commentsSheet = "Comments Sheet"

val displayMetrics = DisplayMetrics()
var screenWidth = 0
var screenHeight = 0

// Converts dp to pixels using the horizontal dpi of the screen
fun dpToPx(context: Context, dp: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    // Worked example: with xdpi 320 the factor is 320 / 160 = 2.0, so 8 dp becomes 16 px after
    // rounding to the nearest pixel.
    val res = dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)
    return res.run { roundToInt() }
}
/**
 * Builds (drawable id, value) pairs in a fixed display order. Height shows heightString and is
 * skipped when height is null. faith_community is always added, even when it is null. Every other
 * entry appears only when its field is non-null. Option fields contribute their name, while
 * last_seen and home_town contribute their raw value.
 */
fun getGeneralInfoItems(profile: Profile): ArrayList<Pair<Int,Any?>>{
    val generalInfoItems = arrayListOf<Pair<Int,Any?>>()
        profile.general_information.also {generalInfo->
            generalInfo.height?.let {
                generalInfoItems.add(R.drawable.discover_height to (generalInfo.heightString))
            }
            generalInfoItems.add(R.drawable.discover_religion to(generalInfo.faith_community))
            generalInfo.star?.let {gen->
                generalInfoItems.add(R.drawable.discover_star to (gen.name))
            }
            generalInfo.relationship_status?.let{rel->
                generalInfoItems.add(R.drawable.discover_status to (rel.name))
            }
            generalInfo.drinking?.let{rel->
                generalInfoItems.add(R.drawable.discover_drinks to (rel.name))
            }
            generalInfo.kid?.let{rel->
                generalInfoItems.add(R.drawable.discover_kids to (rel.name))
            }
            generalInfo.language?.let{rel->
                generalInfoItems.add(R.drawable.discover_language to (rel.name))
            }
            generalInfo.smoking?.let{rel->
                generalInfoItems.add(R.drawable.discover_smoke to (rel.name))
            }
            generalInfo.pet?.let{rel->
                generalInfoItems.add(R.drawable.discover_pet to (rel.name))
            }
            generalInfo.political_view?.let{rel->
                generalInfoItems.add(R.drawable.discover_political to (rel.name))
            }
            generalInfo.sun_sign?.let{rel->
                generalInfoItems.add(R.drawable.discover_sun_sign to (rel.name))
            }
            generalInfo.diet?.let{rel->
                generalInfoItems.add(R.drawable.discover_food to (rel.name))
            }
            profile.last_seen?.let {
                generalInfoItems.add(R.drawable.discover_active to (profile.last_seen))
            }
            profile.general_information.home_town?.let {home->
                generalInfoItems.add(R.drawable.profile_hometown to (home))
            }
        }
    return generalInfoItems
}
/**
 * Returns the study, qualification, experience and income names in that order, skipping null
 * fields; the list is empty when old_work_v1 is null.
 */
fun getWorkEducationItems(profile: Profile): ArrayList<Pair<Int, Any?>>{
    val workEducationItem = arrayListOf<Pair<Int,Any?>>()
    profile.old_work_v1?.let {workAndEducation->
        workAndEducation.study?.let {study->
            workEducationItem.add(R.drawable.discover_education to(study.name))
        }
        workAndEducation.highest_qualification?.let {qualification->
            workEducationItem.add(R.drawable.discover_qualification to (qualification.name))
        }
        workAndEducation.experience?.let {experience->
            workEducationItem.add(R.drawable.discover_experince to (experience.name))
        }
        workAndEducation.income?.let {income->
            workEducationItem.add(R.drawable.discover_salary to (income.name))
        }
    }
    return workEducationItem
}
/**
 * Always yields five (section, done) pairs, one per DiscoverAdd section.
 */
fun getOwnInfoChecklist(ownInfo: OwnInfo): ArrayList<Pair<Any?,Boolean>>{
    val checklist = arrayListOf<Pair<Any?,Boolean>>()
    if (ownInfo.has_all_photos) checklist.add(DiscoverAdd.photos to true)
    else checklist.add(DiscoverAdd.photos to false)

    if (ownInfo.has_audio_prompt) checklist.add(DiscoverAdd.audio_prompt to true)
    else checklist.add(DiscoverAdd.audio_prompt to false)

    if (ownInfo.has_icebreakers) checklist.add(DiscoverAdd.written_prommpt to true)
    else checklist.add(DiscoverAdd.written_prommpt to false)

    if (ownInfo.has_story) checklist.add(DiscoverAdd.story to true)
    else checklist.add(DiscoverAdd.story to false)

    if (ownInfo.has_settle) checklist.add(DiscoverAdd.settle to true)
    else checklist.add(DiscoverAdd.settle to false)

    // The sort is stable and false orders before true, so missing sections come first and keep
    // their original order. For example, with only audio_prompt and story missing, the order is
    // audio_prompt, story, photos, written_prommpt, settle.
    if(checklist.size>1) checklist.sortWith(compareBy<Pair<Any?, Boolean>> { it.second })
    return checklist
}
/**
 * Maps each installed app's display name to its first-install and last-update dates, formatted
 * like "05 Sep, 2023"; apps that are not installed are left out.
 */
fun getCompetitorAppInfos(packageManager: PackageManager, appList: List<Apps>): HashMap<String,CompetitorAppInfo>{
    val competitorApps = HashMap<String,CompetitorAppInfo>()
    appList.forEach { app->
        if(isPackageInstalled(packageManager, app.packageName)){
                val appInfo = packageManager.getPackageInfo(app.packageName,PackageManager.GET_META_DATA)
                val lastUpdatedTime = formatMillisDate(appInfo.lastUpdateTime)
                val firstInstallTime = formatMillisDate(appInfo.firstInstallTime)
                val competitorApp = CompetitorAppInfo(
                    firstTime = firstInstallTime,
                    lastTime =  lastUpdatedTime
                )
                // Keyed by appName, not packageName, so when two apps share a name only the later
                // one is kept.
                competitorApps[app.appName] = competitorApp
        }
    }
    return competitorApps
}
/**
 * Lays the random UUID's 128 bits out as 8-4-4-4-12 lower-case hex. i1 is the top 32 bits and i2
 * and i3 are the next two 16-bit groups; i4 is the top 16 bits of the low half and i5 is its
 * remaining 48 bits.
 */
fun generateUuid(): String {
    val uuid = UUID.randomUUID()
    val i1 = uuid.mostSignificantBits ushr 32
    val i2 = (uuid.mostSignificantBits ushr 16) and 0xffff
    val i3 = uuid.mostSignificantBits and 0xffff
    val i4 = (uuid.leastSignificantBits ushr 48) and 0xffff
    val i5 = uuid.leastSignificantBits and 0xffffffffffff
    return String.format("%08x-%04x-%04x-%04x-%012x", i1, i2, i3, i4, i5)
}
/**
 * Turns "yyyy-MM-dd" into "dd/MM/yyyy", so "1995-03-07" gives "07/03/1995". An unparseable string
 * gives "", while null skips parsing and formats the current date.
 */
fun formatBirthDate(dateString: String?): String {
    val calendar = Calendar.getInstance()
    val format = SimpleDateFormat("yyyy-MM-dd")

    try {
        if (dateString != null) {
            // Parsing and reading the fields in the same UTC zone keeps the day read back equal to
            // the day parsed, whatever the device zone.
            format.timeZone = TimeZone.getTimeZone("UTC")
            calendar.timeZone = format.timeZone
            calendar.time = format.parse(dateString)
        }
    } catch (e: Exception) {
        return ""
    }

    // After a successful parse the calendar is in UTC, whose ZONE_OFFSET is 0, so this changes
    // nothing. After a null input it shifts the current time by the device zone's raw offset.
    calendar.add(Calendar.MILLISECOND, calendar[Calendar.ZONE_OFFSET])

    val formattedDay = formatDayOfMonth(calendar[Calendar.DAY_OF_MONTH])
    val monthNumber = arrayOf(
        "01", "02", "03", "04", "05", "06",
        "07", "08", "09", "10", "11", "12"
    )[calendar[Calendar.MONTH]]

    return "$formattedDay/$monthNumber/${calendar[Calendar.YEAR]}"
}

/**
 * Shows an epoch-millis instant as "dd MMM, yyyy" in the device zone, e.g. "05 Sep, 2023"; a null
 * argument makes the cast throw.
 */
fun formatMillisDate(millis: Long?): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis as Long
    calendar.timeZone = TimeZone.getDefault()

    return "${formatDayOfMonth(calendar[Calendar.DAY_OF_MONTH])} ${
        getMonthAbbreviation(
            calendar[Calendar.MONTH]
        )
    }, ${calendar[Calendar.YEAR]}"
}

/**
 * Formats an ISO-style timestamp as day and month, e.g. "05 Sep", trying four patterns in turn; if
 * none parses, the current time is used.
 */
fun formatIsoDate(dateString: String): String {
    val calendar = Calendar.getInstance()

    // This pattern treats Z as a plain letter and parses in the device zone, so the clock time is
    // read as local time, not UTC.
    try {
        // Example string "2023-09-05T12:00:00Z"
        calendar.time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(dateString)
    } catch (ex: Exception) {
        //Example string "2023-09-05T12:00:00+00:00" || "2023-09-05T12:00:00−04:00"
        try {
            calendar.time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").parse(dateString)
        } catch (ex: Exception) {
            try {
                //Example string "2023-09-05T12:00:00+0000" || "2023-09-05T12:00:00−0400"
                calendar.time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(dateString)
            } catch (ex: Exception) {
                ex.printStackTrace()
                try {
                    calendar.time =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).parse(dateString)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    // Adds the device zone's raw offset, which excludes daylight saving. At +5:30, a local 20:00
    // becomes 01:30 the next day, so the shown date can move forward.
    calendar.add(Calendar.MILLISECOND, calendar[Calendar.ZONE_OFFSET])

    val formattedDay = formatDayOfMonth(calendar[Calendar.DAY_OF_MONTH])
    val monthAbbreviation = getMonthAbbreviation(calendar[Calendar.MONTH])

    return "$formattedDay $monthAbbreviation"
}

/**
 * Works like formatIsoDate but appends the year and reads a trailing Z as UTC, then shows the day
 * in the device zone. For example, "2023-09-05T23:30:00Z" on a +02:00 device gives "06 Sep, 2023".
 * No offset is added afterwards, and if every parse fails the current date is formatted silently.
 */
fun formatIsoDateUtc(dateString: String): String {
    val calendar = Calendar.getInstance()

    try {
        // Example string "2023-09-05T12:00:00Z"
        val simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        calendar.time = simpleDateFormat.parse(dateString)
    } catch (ex: Exception) {
        //Example string "2023-09-05T12:00:00+00:00" || "2023-09-05T12:00:00−04:00"
        try {
            calendar.time =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", java.util.Locale.US).parse(
                    dateString
                )
        } catch (ex: Exception) {
            try {
                //Example string "2023-09-05T12:00:00+0000" || "2023-09-05T12:00:00−0400"
                calendar.time =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US).parse(
                        dateString
                    )
            } catch (ex: Exception) {

            }
        }
    }

    val formattedDay = formatDayOfMonth(calendar[Calendar.DAY_OF_MONTH])
    val monthAbbreviation = getMonthAbbreviation(calendar[Calendar.MONTH])

    return "$formattedDay $monthAbbreviation, ${calendar[Calendar.YEAR]}"
}

/**
 * Zero-pads a 1-based day, so 7 gives "07"; values outside 1 to 31 throw an index exception.
 */
fun formatDayOfMonth(day: Int): String {
    return arrayOf(
        "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
        "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
        "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
    )[day - 1]
}

/**
 * Takes Calendar's 0-based month, so 0 gives "Jan"; the names are English in every locale, and
 * values outside 0 to 11 throw.
 */
fun getMonthAbbreviation(month: Int): String {
    return arrayOf(
        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    )[month]
}

/**
 * Returns the region of the first locale in the configuration's list, e.g. "US" for en-US.
 */
fun getCountryCode(context: Context): String {
    val locale: Locale = context.resources.configuration.locales.get(0)
    return locale.country
}
/**
 * Formats a time as "h:mm AM" or "h:mm PM" in the device zone. Positive millis take precedence;
 * otherwise dateString is parsed, and if that is null or fails the current time is used. For
 * example, 14:05 gives "2:05 PM".
 */
fun formatTimeAmPm(millis: Long, dateString: String?): String {
    val calendar = Calendar.getInstance()

    if (millis > 0) {
        calendar.timeInMillis = millis
        calendar.timeZone = TimeZone.getDefault()
    } else {
        // Insert a colon into a trailing four-digit offset so it fits "yyyy-MM-dd'T'HH:mm:ssXXX"
        val fixedDateString = dateString?.replaceFirst(Regex("(\\d{2})(\\d{2})$"), "$1:$2")

        // Parse the corrected dateString
        try {
            calendar.time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(fixedDateString)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    var time = ""
    // Calendar.HOUR is 0 at both midnight and noon, so it is shown as 12; hours are not padded,
    // but minutes below 10 get a leading 0, so 00:07 gives "12:07 AM".
    time += if (calendar[Calendar.HOUR] == 0) "12:" else "${calendar[Calendar.HOUR]}:"
    time += if (calendar[Calendar.MINUTE] < 10) "0" else ""
    time += calendar[Calendar.MINUTE]
    time += if (calendar[Calendar.AM_PM] == Calendar.AM) " AM" else " PM"

    return time
}
/**
 * getPackageInfo throws for an unknown package, so any exception counts as not installed.
 */
fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null
    } catch (e: Exception) {
        false
    }
}
fun recordException(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
}
/**
 * Does nothing for a null url. When Chrome is installed, the custom tab intent is pinned to
 * Chrome's package and launched with the tab's start animation. If Chrome is missing or launching
 * throws, openPlayStore runs instead. The returns inside try keep the fallback after the catch
 * from running again.
 */
fun openUrlInChrome(activity: FragmentActivity, customTabsIntent: CustomTabsIntent, url: Uri?){
    url?.let {uri->
        var exception : Exception ?= null
        try {
            val pm = activity.packageManager
            if(isPackageInstalled(pm, packageName = "com.android.chrome")){
                val tabsIntent = customTabsIntent.intent
                tabsIntent.`package` = "com.android.chrome"
                tabsIntent.data = uri
                ContextCompat.startActivity(activity,tabsIntent,customTabsIntent.startAnimationBundle)
                return
            }else{
                openPlayStore(activity)
                return
            }
        }catch (ex: Exception){
            exception = ex
        }
        openPlayStore(activity)
        exception?.printStackTrace()
    }
}
/**
 * The market link only probes whether any activity handles store links. When one does, the https
 * store page for Chrome opens; otherwise an error banner appears over the activity's content view.
 */
fun openPlayStore(activity: FragmentActivity) {
    val browserIntent = Intent(Intent.ACTION_VIEW).setData(
        Uri.parse("market://details?id=your.package.name")
    )
    val storeAvail = activity.packageManager
        .queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
    if (storeAvail.size > 0) {
        activity.startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome"))
        )
    } else {
        val rootview = activity.findViewById<View>(android.R.id.content)
        showOfflinePopup(activity, rootview as ViewGroup,"Google Play Store is not installed.")
    }
}
/**
 * Blocks repeat taps: the view stays disabled for 1000 ms, then a main-dispatcher coroutine
 * enables it again. A second call within that window starts another timer, and whichever timer
 * ends first re-enables the view.
 */
fun disableViewBriefly(view: View){
    view.isEnabled = false
    CoroutineScope(Dispatchers.Main).launch {
        delay(1000)
        view.isEnabled = true
    }

}
/**
 * SENDTO with a bare mailto: URI limits the chooser to email apps; the recipient goes in
 * EXTRA_EMAIL as an array because that extra takes String[].
 */
fun sendEmail(context: Context, subject: String,message: String, mailId: String){
    val intent = Intent(Intent.ACTION_SENDTO)
    val uri = Uri.parse("mailto:")
    intent.data = uri
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))
    intent.putExtra(Intent.EXTRA_SUBJECT,subject )
    intent.putExtra(Intent.EXTRA_TEXT,message)
    context.startActivity(Intent.createChooser(intent,"Choose an Email client :"))
}
/**
 * Shows the dialog only when no fragment with this tag is already added, so repeat calls do not
 * stack copies. If show() throws IllegalStateException after the manager has saved its state, the
 * error goes to Crashlytics and no dialog appears.
 */
fun showDialogSafely(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String) {
    val existingFragment = fragmentManager.findFragmentByTag(tag)
    if (existingFragment == null || !existingFragment.isAdded) {
        try {
            dialog.show(fragmentManager, tag)
        }catch (e: IllegalStateException){
            recordException(e)
        }
    }
}
/**
 * Adds a full-width error banner with the given message to rootView and removes it 3000 ms later
 * on the main thread; repeated calls stack several banners.
 */
fun showOfflinePopup(
    context: Context,
    rootView: ViewGroup,
    message: String
) {
    val inflater = LayoutInflater.from(context)
    val popupView = inflater.inflate(R.layout.offline_popup, null)
    // Get references to views
    val textMessage = popupView.findViewById<TextView>(R.id.text)
    val connectivityImage = popupView.findViewById<ImageView>(R.id.connectivity_image)
    val layoutOffline = popupView.findViewById<ConstraintLayout>(R.id.layoutOffline)
    // Set message, image, and background
    textMessage.text = message
    connectivityImage.setImageResource(R.drawable.toast_error)
    layoutOffline.background = ContextCompat.getDrawable(context,R.drawable.background_error)
    // Inflating with no parent drops the layout root's size attributes, so width and height are
    // set here before the view is added.
    popupView.apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    rootView.addView(popupView)
    // Hide the popup after some time
    Handler(Looper.getMainLooper()).postDelayed({
        rootView.removeView(popupView)
    }, 3000) // Hide after 3 seconds
}
fun showToast(fragment: Fragment, message: String) {
    Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
}
// Maps each letter of a country code to its regional indicator symbol
fun toFlagEmoji(countryCode: String): String {
    val flag = StringBuilder("")
    val upperCased = countryCode.uppercase(Locale.getDefault())
    // Example: "us" becomes "US"; 'U' (0x55) plus 0x1F1E6 − 0x41 gives 0x1F1FA and 'S' gives
    // 0x1F1F8, and that pair of regional indicators renders as a flag.
    upperCased.toCharArray().withIndex().forEach {
        flag.append(String(Character.toChars(Character.codePointAt(upperCased, it.index) + (0x1F1E6 - 'A'.code))))
    }
    return flag.toString()
}
}
