/*
 * Hosts the settings screen of a retail display app: it shows preferences from an XML resource and
 * reacts to their changes. It also fetches server suggestions and ban status, installs downloaded
 * updates and starts the content rotation. Server data is fetched on an IO coroutine and applied
 * to preferences on the main thread. A change to the showcase code or item number clears cached
 * content, and the change listener is active only between onResume and onPause. Ban state and
 * troubleshooting mode live in the injected SharedProperties, so other screens read the same
 * values this fragment writes.
 */
package ru.brivora.fragments

import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager

import dagger.hilt.android.AndroidEntryPoint

import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.commons.io.FileUtils

import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.LocalEventBus
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.PreferenceFragmentBinding
import ru.brivora.db.DatabaseHelper
import ru.brivora.rest.RetailRotorRestApi
import ru.brivora.settings.SuggestionsPreference
import ru.brivora.settings.TimePreference
import ru.brivora.utils.AirplaneModeChecker
import ru.brivora.utils.OrientationUtil
import ru.brivora.utils.UpdateScheduler
import ru.brivora.viewmodels.RetailRotorViewModel

import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val sharedViewModel by activityViewModels<RetailRotorViewModel>()
    private val binding by viewBinding(PreferenceFragmentBinding::bind)

    /**
     * Lazy because the binding exists only after the view is created; reading it from
     * onVersionNumberClicked or onViewCreated is safe, but reading it earlier would fail.
     */
    val throwTestException: TextView by lazy { binding.throwTestException }

    /**
     * Kept and reused so repeated version clicks replace the text of one toast instead of queueing
     * a new toast per click.
     */
    var devToast: Toast? = null
    var bannedDialog: AlertDialog? = null
    /**
     * Countdown of version clicks left before troubleshooting mode toggles; onViewCreated sets it
     * to 4, and -1 means the toggle has just happened.
     */
    var activateTroubleshootingModeClicksCount = 0
    /**
     * Created when troubleshooting mode is switched on and dropped when it is switched off.
     */
    var dbHelper: DatabaseHelper? = null

    @Inject
    lateinit var app: RetailRotorApplication

    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var api: RetailRotorRestApi

    fun toCharSequenceList(list: List<String>): MutableList<CharSequence> {
        val resultList: MutableList<CharSequence> = ArrayList(list.size)
        for (item: String in list) {
            resultList.add(item)
        }
        return resultList
    }

    /**
     * Runs the request on an IO coroutine; the update helpers each start their own main-thread
     * coroutine. Any failure, including a network error, is only printed, so the screen keeps its
     * current values.
     */
    fun fetchSuggestions() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = api.suggestions()
                Log.d("BRIVORA_SEGG", response.toString())
                val suggestionInfo = response.body()
                val showcases = suggestionInfo?.showcases
                val productCodes = suggestionInfo?.products
                updateShowcasesSuggestion(showcases)
                updateProductCodesSuggestion(productCodes)
                // The server's ban message is the only source of the ban: a non-empty one bans the
                // device, an empty one lifts the ban.
                suggestionInfo?.let {
                    prefs.isDeviceBanned.put(!it.banMessage.isNullOrEmpty())
                    prefs.deviceBanMessage.put(it.banMessage.orEmpty())
                    updateScreenBurningPref()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A banned device forces screen-burning protection on and greys out the checkbox, so the user
     * cannot turn it off. Example: banned=true, stored protection=false gives a disabled, checked
     * box; banned=false keeps the stored value and enables the box.
     */
    fun updateScreenBurningPref() {
        CoroutineScope(Dispatchers.Main).launch {
            val deviceIsBanned = prefs.isDeviceBanned.getOr(false)
            val protectionOn = deviceIsBanned || prefs.screenBurningProtectionEnabled.getOr(false)

            val pref =
                preferenceScreen.findPreference<CheckBoxPreference>("screenBurningProtectionEnabled")
            pref?.apply {
                isEnabled = !deviceIsBanned
                isChecked = protectionOn
            }

            app.updateNotificationDeviceIsBanned()
        }
    }

    /**
     * Fills the list with the suggestions and selects the first one; a non-empty default that is
     * missing from the list is appended and selected instead. A null preference or an empty list
     * leaves everything untouched.
     */
    fun updateSuggestionPreference(
        entriesList: MutableList<CharSequence>?,
        preference: SuggestionsPreference?,
        defaultValue: String?
    ) {
        if (preference == null || entriesList.isNullOrEmpty()) {
            return
        }

        var value = entriesList[0].toString()
        if (!defaultValue.isNullOrEmpty() && !entriesList.contains(defaultValue)) {
            value = defaultValue
            entriesList.add(value)
        }

        val entryArray = entriesList.toTypedArray()
        preference.apply {
            entries = entryArray
            entryValues = entryArray
        }
        preference.value = value
    }

    /**
     * Through this overload the default is always empty when the inner call runs, so the inner
     * call selects the first suggestion. Example: variants ["A12","B7"] with no stored code gives
     * entries A12, B7 and the value A12.
     */
    fun updateSuggestionPreference(
        variants: List<String>?,
        preferenceName: String,
        defaultValue: String?
    ) {
        // Suggestions are applied only while no value has been set
        if (!defaultValue.isNullOrEmpty()) {
            return
        }
        if (variants.isNullOrEmpty()) {
            return
        }
        val list = toCharSequenceList(variants)
        val preference = findPreference<SuggestionsPreference>(preferenceName)
        updateSuggestionPreference(list, preference, defaultValue)
    }

    /**
     * Reads the stored code on the main thread; an empty value means the server suggestions may
     * fill it.
     */
    fun updateShowcasesSuggestion(showcases: List<String>?) {
        CoroutineScope(Dispatchers.Main).launch {
            val currentCode = prefs.showcaseCode.getOr("")
            updateSuggestionPreference(showcases, "showcaseCode", currentCode)
        }
    }

    fun updateProductCodesSuggestion(productCodes: List<String>?) {
        CoroutineScope(Dispatchers.Main).launch {
            val currentItemNo = prefs.itemNo.getOr("")
            updateSuggestionPreference(productCodes, "itemNo", currentItemNo)
        }
    }

    /**
     * Strips one pair of surrounding double quotes: "\"abc\"" gives abc. A lone quote character,
     * length 1, is returned unchanged.
     */
    fun removeQuotes(value: String): String {
        return if (value.length > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            value.substring(1, value.length - 1)
        } else value
    }

    /**
     * Recurses only into PreferenceCategory; any other preference, including other kinds of
     * groups, gets its summary set directly.
     */
    private fun initSummary(p: Preference?) {
        if (p is PreferenceCategory) {
            for (i in 0 until p.preferenceCount) {
                initSummary(p.getPreference(i))
            }
        } else {
            updatePrefSummary(p)
        }
    }

    /**
     * The mac, deviceId and version fields show values from the view model, not their stored text.
     * Preference types that match no branch keep their summary.
     */
    private fun updatePrefSummary(p: Preference?) {
        when (p) {
            is SuggestionsPreference -> {
                p.refreshSummary()
            }
            is ListPreference -> {
                p.summary = p.entry
            }
            is EditTextPreference -> if (p.key == "mac") {
                p.summary = sharedViewModel.getMac()
            } else if (p.key == "deviceId") {
                p.summary = sharedViewModel.getDeviceId()
            } else if (p.key == "version") {
                p.summary = sharedViewModel.getVersion()
            } else {
                p.summary = p.text
            }
        }
    }

    /**
     * Power-schedule changes are announced by broadcast so that whatever listens for this action
     * can re-read the times.
     */
    private fun sendPowerManagementIntent() {
        val intent = Intent("ru.brivora.services.powersettingschanged")
        app.sendBroadcast(intent)
    }

    /**
     * Keys without a preference on this screen are ignored, which also covers the cached keys that
     * dropData removes.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val pref = findPreference<Preference>(key) ?: return

        when(key) {
            "itemNo" -> {
                // A new item number invalidates the vendor logo as well, so dropData is told the
                // product changed.
                dropData(true)
                updatePrefSummary(pref)
                return
            }
            "showcaseCode" -> {
                dropData(false)
                updatePrefSummary(pref)
                return
            }
            "screenBurningProtectionEnabled" -> {
                // Returns early, so keys handled in this block never reach the power-settings
                // check below.
                app.updateNotificationDeviceIsBanned()
                updatePrefSummary(pref)
                return
            }
        }

        if (key.startsWith("manualPower")) {
            sendPowerManagementIntent()
        }

        updatePrefSummary(pref)

    }

    /**
     * Clears cached content tied to the old showcase or product. The write is asynchronous via
     * apply(). The logo file is always deleted and the vendor file only when the product changed.
     * Finally the DROP_CONTENT event tells the rest of the app to discard what it shows.
     */
    private fun dropData(productChanged: Boolean) {
        preferenceScreen.apply {
            sharedPreferences!!.edit()
                .remove("model")
                .remove("price")
                .remove("priceOffer")
                .remove("contentList")
                .remove("group")
                .remove("priceList")
                .remove("firstTimeRun")
                .remove("priceUpdatedTime")
                .remove("isBound")
                .apply()
        }

        activity?.getExternalFilesDir("logos")?.let {
            FileUtils.deleteQuietly(FileUtils.getFile(it, "logo"))
            if (productChanged) {
                FileUtils.deleteQuietly(FileUtils.getFile(it, "vendor"))
            }
        }

        LocalEventBus.sendEvent(requireActivity(), "ru.brivora.DROP_CONTENT")
    }

    override fun onPause() {
        // Unregistered here and registered again in onResume, so changes made while the screen is
        // paused produce no summary updates or broadcasts.
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs, rootKey)
        // With readAgain false, defaults are written only on the first run and existing values are
        // kept.
        PreferenceManager.setDefaultValues(
            requireActivity().applicationContext,
            R.xml.prefs,
            false
        )
        preferenceScreen.apply {
            for (i in 0 until preferenceCount) {
                val pref = getPreference(i)
                initSummary(pref)
            }
        }

        // Both categories are always removed, whatever the stored settings are.
        removePrefsCategory("screenBurningCategory")
        removePrefsCategory("orientationCategory")

        // With the default of 4 sync rows the row stays; it is hidden only when exactly one row is
        // configured. mainCategory must be a PreferenceGroup, or the cast below throws.
        if (prefs.syncRowsNum.getOr(4) == 1) {
            val syncRow = preferenceScreen.findPreference<Preference>("syncRow")
            val cat = preferenceScreen.findPreference<Preference>("mainCategory")
            if (cat != null && syncRow != null) {
                (cat as PreferenceGroup).removePreference(syncRow)
            }
        }
        if (sharedViewModel.lockerIsRunning()) {
            val lockerSetup = preferenceScreen.findPreference<Preference>("locker_setup")
            lockerSetup?.isVisible = false
        }

        // Sets the screen-burning checkbox from the stored ban state right away, before the server
        // reply arrives.
        updateScreenBurningPref()
    }

    private fun removePrefsCategory(name: String) {
        preferenceScreen.findPreference<Preference>(name)?.let { category ->
            preferenceScreen.removePreference(category)
        }
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Each click shows the remaining count and decrements it; at 0 the mode toggles and the count
     * becomes -1. The next click resets it to 4. Trace: 4,3,2,1 are shown on clicks one to four
     * and click five toggles, and every later cycle also takes five clicks.
     */
    fun onVersionNumberClicked() {
        if (devToast == null) {
            devToast = Toast.makeText(activity, "", Toast.LENGTH_SHORT)
        }
        if (activateTroubleshootingModeClicksCount == 0) {
            activateTroubleshootingModeClicksCount--

            // Toggle troubleshooting mode on the 5-th click
            val troubleshootingModeOn = prefs.troubleshootingMode.getOr(false)

            devToast?.setText(
                if (troubleshootingModeOn) "Отладочный режим выключен"
                else "Отладочный режим активирован"
            )
            devToast?.show()

            prefs.troubleshootingMode.put(!troubleshootingModeOn)
            if (!troubleshootingModeOn) {
                // Turning the mode on starts logging, shows the test-exception button and opens a
                // DatabaseHelper; turning it off reverses all three.
                app.setupLogs()
                throwTestException.visibility = View.VISIBLE
                dbHelper = DatabaseHelper(requireActivity())
            } else {
                app.removeLogs()
                throwTestException.visibility = View.GONE
                dbHelper = null
            }
        } else {
            if (activateTroubleshootingModeClicksCount < 0) {
                activateTroubleshootingModeClicksCount =
                    5 - 1;
            }

            devToast?.setText("Осталось %d кликов".format(activateTroubleshootingModeClicksCount))
            devToast?.show()
            activateTroubleshootingModeClicksCount--
        }
    }

    /**
     * Every click is passed to super afterwards. Clicks other than the two setup items only count
     * as user activity for the view model.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        Log.d(TAG, "PREFKEY " + preference.key);
        if (preference.key == "application_setup") {
            sharedViewModel.launchFromHome()
        } else if (preference.key == "locker_setup") {
            // The locker cannot be set up until both the showcase code and the item number are
            // set.
            if (prefs.showcaseCode.getOr("").isEmpty() ||
                prefs.itemNo.getOr("").isEmpty()
            ) {
                Toast.makeText(
                    requireActivity(),
                    resources.getString(R.string.locker_error_text),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                sharedViewModel.launchFromLocker()
            }
        } else {
            sharedViewModel.onTouch()
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns false so the list still handles scrolling and clicks after the activity is
        // recorded.
        listView.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            false
        }

        // Arms the version-click countdown fresh each time the view is created.
        activateTroubleshootingModeClicksCount = 5 - 1;

        binding.apply {
            updateButton.setOnClickListener {
                runAppUpdate()
            }

            intentButton.setOnClickListener {
                startRotation()
            }
            // The update button starts hidden; showUpdateButton reveals it once an update file is
            // reported.
            updateButton.visibility = View.GONE
            if (prefs.troubleshootingMode.getOr(false)) {
                throwTestException.visibility = View.VISIBLE
            }
            // The button throws a NullPointerException from its click handler, and nothing here
            // catches it; it is shown only in troubleshooting mode.
            throwTestException.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    throwTestException()
                }

                private fun throwTestException() {
                    throw NullPointerException()
                }
            })
        }

        // Asks for update status so that showUpdateButton can be called with file details, then
        // loads the suggestions.
        LocalEventBus.sendEvent(requireActivity(), "ru.brivora.GET_UPDATE")
        fetchSuggestions()
    }

    protected var updatePath: String? = null
    protected var updateName: String? = null

    /**
     * Does nothing unless both the path and the name from showUpdateButton are set. The APK is
     * streamed into a full-install session in 8 KB chunks, and the session is committed with an
     * intent that reopens RetailRotorActivity. Any failure abandons the session so that it does
     * not linger.
     */
    fun runAppUpdate() {
        updatePath?.let { path -> updateName?.let { name ->

            var session: PackageInstaller.Session? = null
            try {
                val packageInstaller = requireActivity().packageManager.packageInstaller
                val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                val sessionId = packageInstaller.createSession(params)
                session = packageInstaller.openSession(sessionId)

                // Offset 0 and length -1 write the entry from the start with its size not given in
                // advance.
                session.openWrite(name, 0, -1).use { out -> FileInputStream(path).use { inputStream ->
                    val buffer = ByteArray(8192)
                    var c: Int
                    while (inputStream.read(buffer).also { c = it } >= 0) {
                        out.write(buffer, 0, c)
                    }
                } }

                val intent = Intent(requireContext(), RetailRotorActivity::class.java)
                intent.action = "ru.brivora.PrefsActivity.APK_INSTALLED_ACTION"
                // Mutable, so that the installer can add its status extras; Android 12 and later
                // refuse a PendingIntent that states neither mutability.
                val pendingAction = PendingIntent.getActivity(requireContext(), 0, intent, PendingIntent.FLAG_MUTABLE).intentSender
                session.commit(pendingAction)
            } catch (e: Exception) {
                Log.e("PrefsActivity", "Failed to install package")
                e.printStackTrace()
                session?.abandon()
            }

        } }
    }

    /**
     * Time preferences get a 24-hour picker preset to the current time, not to the stored value.
     * The chosen time is saved as HH:mm, so 9:05 becomes "09:05". The version entry opens no
     * dialog and only feeds the click counter.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is TimePreference) {
            val c = Calendar.getInstance()

            val timeSetListener = TimePickerDialog.OnTimeSetListener { _, h, m ->
                c[Calendar.HOUR_OF_DAY] = h
                c[Calendar.MINUTE] = m

                val timeValue = SimpleDateFormat("HH:mm").format(c.time)

                if (preference.key == "manualPowerStart") {
                    prefs.manualPowerStart.put(timeValue)
                    preference.summary = timeValue
                }
                if (preference.key == "manualPowerEnd") {
                    prefs.manualPowerEnd.put(timeValue)
                    preference.summary = timeValue
                }
            }
            TimePickerDialog(context, timeSetListener, c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], true).show()
        } else if(preference.key == "version") {
            onVersionNumberClicked()
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    private fun isEmptyOrNull(str: String?): Boolean {
        return str == null || str.isEmpty()
    }

    /**
     * True when either the showcase code or the item number is empty. Rotation and the locker both
     * require both values.
     */
    fun preferencesAreNotValid(): Boolean {
        return isEmptyOrNull(prefs.showcaseCode.getOr("")) ||
               isEmptyOrNull(prefs.itemNo.getOr(""))
    }

    /**
     * The button is shown only when the intent carries both the path and the name; otherwise it is
     * hidden. These two values are what runAppUpdate later installs.
     */
    fun showUpdateButton(intent: Intent) {
            updatePath = intent.getStringExtra("ru.brivora.UPDATE_FILE_AVAILABLE_PATH_EXTRA")
            updateName = intent.getStringExtra("ru.brivora.UPDATE_FILE_AVAILABLE_NAME_EXTRA")
            Log.d(TAG, "PATH $updatePath" + "NAME" + updateName)
        updatePath?.let { path -> updateName?.let { name ->
            binding.updateButton.visibility = View.VISIBLE
        }?: run {
            binding.updateButton.visibility = View.GONE
        }} ?: run {
            binding.updateButton.visibility = View.GONE
        }
        binding.updateButton.text = String.format(
            resources
                .getString(R.string.ready_to_update_button), updateName
        )
    }

    /**
     * The dialog is built once, so later calls show the first message again even if msg differs.
     */
    fun onDeviceBanned(msg: String) {
        CoroutineScope(Dispatchers.Main).launch {
            if (bannedDialog == null) {
                bannedDialog = AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.device_banned_alert_title)
                    .setMessage(msg)
                    .setCancelable(true)
                    .create()
            }
            bannedDialog!!.show()
        }
    }

    /**
     * The ban check comes first, with the default text passed as the fallback to getOr. With valid
     * settings, the update is marked manual and rescheduled, the current orientation is fixed, and
     * only then does the app switch to video.
     */
    fun startRotation() {
        if (!RetailRotorApplication.isRotationAllowed(prefs)) {
            onDeviceBanned(
                prefs.deviceBanMessage.getOr(
                    getString(R.string.start_rotation_device_banned_default)
                )
            )
            return
        }
        if (preferencesAreNotValid()) {
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.incorrect_settings),
                Toast.LENGTH_LONG
            ).show()
        } else {
            prefs.updateIsManual.put(true)
            scheduleUpdate()
            prefs.fixedOrientation.put(
                OrientationUtil.resolveIndependentOrientation(requireActivity())
            )
            sharedViewModel.goToVideo()
        }
    }

    private fun resetUpdateSchedule() {
        prefs.scheduledContentUpdateTime.put(0)
    }

    /**
     * The scheduled time is always reset to 0. In airplane mode no new time is scheduled, so it
     * stays 0.
     */
    fun scheduleUpdate() {
        resetUpdateSchedule()
        requireActivity().applicationContext.let {
            if (!AirplaneModeChecker.isAirplaneModeOn(it)) {
                UpdateScheduler.rescheduleUpdate(it, prefs, UpdateScheduler.RescheduleUpdateReason.UpdateRequested)
            }
        }
    }

    companion object {
        val TAG = "SETTINGS_FRAGMENT_TAG"

        /**
         * Appends text count times; a count of zero or less gives an empty string.
         */
        fun repeat(text: String, count: Int): String {
            // Capacity uses the count floored at 0, so a negative count gives capacity 0 and the
            // loop body never runs. Example: repeat("ab", 3) gives "ababab".
            val buf = StringBuilder(text.length * count.coerceAtLeast(0))
            var remaining = count
            while (remaining-- > 0) {
                buf.append(text)
            }
            return buf.toString()
        }
    }

}
