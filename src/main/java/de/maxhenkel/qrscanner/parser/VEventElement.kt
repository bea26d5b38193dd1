/*
 * Shows a scanned calendar event as a result card. create adds one row for each present field
 * among summary, location, start and end, then sets up the copy and open buttons. getIntent turns
 * the same fields into an ACTION_EDIT calendar intent. relayPermissionClick checks WRITE_CALENDAR
 * and either shows a settings dialog or asks through PermissionX. onAddToCalendarPermissionResult
 * keeps the shared preference neverAskWriteCalendarPermissionAgain up to date, and the next click
 * reads it. The preview uses the summary and falls back to a formatted time span.
 */
package de.maxhenkel.qrscanner.parser

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.dialog.CommonDialog
import com.obnevia.qreader.common.utils.PermissionUtil
import com.obnevia.qreader.common.utils.SpHelper
import com.permissionx.guolindev.PermissionX
import de.maxhenkel.qrscanner.parser.vevent.VEvent
import me.yokeyword.fragmentation.SupportActivity
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The event's fields are Optional-style values read with ifPresent, isPresent, get and orElse, so
 * an absent field adds no row and no intent extra.
 */
class VEventElement(result: ScanResult?, private val event: VEvent) : ScanElement(result) {


    override fun create(activity: SupportActivity) {
        super.create(activity)
        // A row is added only for a present field, so an event with only a summary shows a single
        // row.
        event.summary.ifPresent(VEventConsumer(2) { summary ->
            addRowView(
                R.string.title_event_summary,
                summary as String?
            )
        })
        event.location.ifPresent(VEventConsumer(4) { location ->
            addRowView(
                R.string.title_event_location,
                location as String?
            )
        })
        event.start.ifPresent(VEventConsumer(0) {
            addRowView(
                R.string.title_event_from,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(event.startDate.get())
            )
        })
        event.end.ifPresent(VEventConsumer(1) {
            addRowView(
                R.string.title_event_to,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(event.endDate.get())
            )
        })
        // The copy and open listeners are built from the same element and activity, passed in
        // swapped order.
        copyView.setOnClickListener(VEventClickListener(this, activity))
        openView.setOnClickListener(VEventClickListener(activity, this))
    }

    override fun getOpenImageView(): Int {
        return R.mipmap.ic_scan_result_open_event
    }

    override fun getLineViewVisibility(): Int {
        return View.VISIBLE
    }

    override fun getOpenViewVisibility(): Int {
        return View.VISIBLE
    }

    override fun getScanTypeTextView(): Int {
        return R.string.type_event
    }

    override fun getScanTypeImageView(): Int {
        return R.mipmap.ic_scan_result_type_event
    }

    override fun getIntent(context: Context): Intent? {
        // ACTION_EDIT on the calendar event item MIME type asks a calendar app for an editable new
        // event, prefilled from the extras added below.
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        event.startDate.ifPresent {
            // Goes through Calendar to get epoch milliseconds, the form the begin and end time
            // extras take.
            val calender = Calendar.getInstance()
            calender.time = it
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calender.timeInMillis)
        }
        event.endDate.ifPresent {
            val calender = Calendar.getInstance()
            calender.time = it
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calender.timeInMillis)
        }
        event.summary.ifPresent { summary: String? -> intent.putExtra(CalendarContract.Events.TITLE, summary) }
        event.location.ifPresent { location: String? ->
            intent.putExtra(
                CalendarContract.Events.EVENT_LOCATION,
                location
            )
        }
        return intent
    }

    override fun getPreview(context: Context): String {
        // orElse evaluates getTimeSpan even when a summary exists. An event with no summary and no
        // dates previews as an empty string.
        return event.summary.orElse(getTimeSpan(context))
    }

    /**
     * Takes the pattern from the app's date_format string resource, so the preview's date layout
     * follows that resource.
     */
    fun getTimeSpan(context: Context): String {
        val sb = StringBuilder()
        val dateFormat = SimpleDateFormat(context.getString(R.string.date_format))
        event.startDate.ifPresent { sb.append(dateFormat.format(it)) }
        // The separator is added only when both ends exist. Start and end give "start - end", a
        // single date gives just that date, and no dates give "".
        if (event.startDate.isPresent && event.endDate.isPresent) {
            sb.append(" - ")
        }
        event.endDate.ifPresent { sb.append(dateFormat.format(it)) }
        return sb.toString()
    }

    /**
     * This file name and the MIME type below describe the content as iCalendar text.
     */
    override fun getFileName(): String {
        return "event.ical"
    }

    override fun getMimeType(): String {
        return "text/calendar"
    }

    companion object {
        /**
         * Copies the raw scanned data of the result, not the formatted rows shown on the card.
         */
        @JvmStatic
        fun relayCopyClick(element: VEventElement, activity: SupportActivity, v: View) = element.copy(activity, element.result.data)

        /**
         * Open adds the event to the calendar, which needs WRITE_CALENDAR: after a denial for good
         * it offers the app's settings, otherwise it asks.
         */
        @JvmStatic
        fun relayPermissionClick(element: VEventElement, activity: SupportActivity, v: View) {
            // When the permission is missing, the code either shows the settings dialog or makes a
            // new request.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // A false rationale flag means either the permission was never asked for or it was
                // denied for good. The stored preference tells these two cases apart.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR)) {
                    var neverAskAgain = false
                    // find guards the read, so a missing key leaves neverAskAgain false and a
                    // request is made.
                    if (SpHelper.find("neverAskWriteCalendarPermissionAgain")) {
                        neverAskAgain =
                            SpHelper.sp.getBoolean("neverAskWriteCalendarPermissionAgain", false)
                    }
                    // Permission was permanently denied before: only offer a way to the app settings
                    if (neverAskAgain) {
                        // The dialog has no cancel button. Its OK button sends the user to the
                        // app's settings through PermissionUtil.goSetting, and touching outside
                        // dismisses it.
                        CommonDialog(activity)
                            .titleText(R.string.notice_text)
                            .messageText(R.string.permission_forbidden)
                            .cancelVisibility(View.GONE)
                            .okListener(object : CommonDialog.OkListener {
                                override fun onClick() {
                                    PermissionUtil.goSetting(activity)
                                }
                            })
                            .canceledOnTouchOutside(true)
                            .show()
                        // Returning here skips the PermissionX request, because after a permanent
                        // denial the system does not prompt again.
                        return
                    }
                }
                PermissionX.init(activity)
                    .permissions(Manifest.permission.WRITE_CALENDAR)
                    .request(VEventRequestCallback(element, activity, 0))
            } else {
                // Even when the permission is already held, the request still goes through
                // PermissionX, so the result callback is reached here too.
                PermissionX.init(activity)
                    .permissions(Manifest.permission.WRITE_CALENDAR)
                    .request(VEventRequestCallback(element, activity, 1))
            }
        }

        @JvmStatic
        fun onAddToCalendarPermissionResult(element: VEventElement, activity: SupportActivity, allGranted: Boolean, grantedList: List<*>?, deniedList: List<*>?) {
            // Granting clears the stored denial flag, so if the permission is later revoked the
            // user is asked again instead of being sent to settings.
            if (allGranted) {
                SpHelper.put("neverAskWriteCalendarPermissionAgain", false)
                element.open(activity)
            } else if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_CALENDAR
                )
                == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.WRITE_CALENDAR
                )
            ) {
                // A denial with no rationale right after asking means a permanent denial. Storing
                // true makes the next click show the settings dialog. A plain denial leaves the
                // flag unchanged, so the next click asks again.
                SpHelper.put("neverAskWriteCalendarPermissionAgain", true)
            }
        }

        /** The request made while the permission is granted has the same result handling. */
        @JvmStatic
        fun onOpenCalendarPermissionResult(element: VEventElement, activity: SupportActivity, allGranted: Boolean, grantedList: List<*>?, deniedList: List<*>?) =
            onAddToCalendarPermissionResult(element, activity, allGranted, grantedList, deniedList)

        /** The row relays of VEventConsumer: each hands the field's value on. */
        @JvmStatic fun relayTimeSpanStart(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        /**
         * Like every relay here, it returns the function's own result unchanged.
         */
        @JvmStatic fun relayTimeSpanEnd(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relaySummary(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relayDescription(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relayLocation(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relayUrl(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relayOrganizer(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relayStatus(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relayCategories(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
        @JvmStatic fun relayTimeZone(value: Any?, function: Function1<Any?, Any?>) = function.invoke(value)
    }
}
