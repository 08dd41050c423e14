package za.co.meldelix.android.sadha

import android.content.Context
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import c.b.b.a.j.h
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.r
import com.leinardi.android.speeddial.SpeedDialView
import e.E
import e.G
import e.J
import e.L
import java.util.concurrent.TimeUnit
import za.co.meldelix.android.sadha.helper.IdNumberParser
import za.co.meldelix.android.sadha.objects.DeceasedStatus
import za.co.meldelix.android.sadha.objects.Error
import za.co.meldelix.android.sadha.objects.IDNumber
import za.co.meldelix.android.sadha.objects.IDVerification
import za.co.meldelix.android.sadha.objects.MaritalStatus
import za.co.meldelix.android.sadha.objects.Verification

/**
 * Posts the ID number, uid, idToken and email preference to the API action named by lookupType,
 * then fills MainActivity's details map from the reply.
 */
internal class VerificationListener<TResult>(
    private val activity: MainActivity,
    private val lookupType: String,
    private val snackbar: Snackbar
) : c.b.b.a.j.c_2<r> {

    override fun a(task: h<r>) {
        if (task.e()) {
            val values = HashMap<String, String>()
            val idnumber = activity.findViewById<AppCompatAutoCompleteTextView>(
                za.co.meldelix.android.sadha.ViewIds.idnumber
            )
            values["idNumber"] = idnumber.text.toString()
            val uid = MainActivity.getAuth(activity).a()
            values["uid"] = "${uid?.M()}"
            val idToken = task.b()
            values["idToken"] = "${idToken?.c()}"
            // Defaults to true when the preference has never been saved.
            val emailnotify = activity.getSharedPreferences("app.settings", Context.MODE_PRIVATE)
                .getBoolean("email-notification", true)
            values["emailNotify"] = "${emailnotify}"
            // Both timeouts are set to 35 seconds.
            val client = G.a_2()
                .a(35, TimeUnit.SECONDS)
                .b(35, TimeUnit.SECONDS)
                .a()
            // One body serves every lookup; a null uid or token is written as the text "null" by
            // the string templates.
            val body = L.a(E.b("application/json; charset=utf-8"), c.b.d.p().a(values))
            // These type checks are independent; an unknown lookupType sends nothing but still
            // reaches the credit reload and the calls after it.
            if (lookupType == "idverification") {
                val request = J.a_2().b(MainActivity.getApiUrl(activity) + "?action=idverification")
                    .a(body)
                    .b("User-Agent", "Android:SouthAfricanID")
                    .a("Accept", "application/vnd.methos+json;version=1.1")
                    .a()
                // Starts empty so the error parse in the catch still has input when the request
                // fails before any body is read.
                var data = ""
                var detailedException: Exception? = null
                try {
                    val response = client.a(request).execute()
                    data = "${response.a()?.o()}"
                    val idVerification = c.b.d.p().a(data, IDVerification::class.java)
                    val idParser = IdNumberParser()
                    // Details are only reset and shown when the returned ID passes the checksum;
                    // otherwise nothing is shown and no message appears.
                    if (idParser.isValidChecksum(idVerification.ID)) {
                        // Cleared before filling so values from an earlier lookup do not remain
                        // next to the new ones.
                        MainActivity.resetIdDetails(activity)
                        val idNumber = idParser.parseIdNumber(idVerification.ID)
                        val verification: Verification = idVerification.verification
                        MainActivity.getDetailsMap(activity).put("name", verification.firstnames)
                        MainActivity.getDetailsMap(activity).put("surname", verification.lastname)
                        MainActivity.showIdDetails(activity, idNumber)
                    }
                } catch (e: Exception) {
                    detailedException = e
                    snackbar.c()
                    try {
                        // Re-reads the same body as an Error so a server message is shown where
                        // possible; if that parse fails, the generic text is used.
                        var error = c.b.d.p().a(data, Error::class.java)
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, error.error, Snackbar.LENGTH_SHORT).l()
                        } else {
                            // Throwing here moves control to the catch below so the generic
                            // message is tried when there is no focused view.
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        if (detailedException != null) {
                            detailedException!!.printStackTrace()
                        }
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).l()
                        } else {
                            // No catch surrounds this one, so with no focused view the exception
                            // leaves this method and the credit reload below is skipped.
                            throw NullPointerException()
                        }
                    }
                }
            }
            if (lookupType == "maritalstatus") {
                val request = J.a_2().b(MainActivity.getApiUrl(activity) + "?action=maritalstatus")
                    .a(body)
                    .b("User-Agent", "Android:SouthAfricanID")
                    .a("Accept", "application/vnd.methos+json;version=1.1")
                    .a()
                var data = ""
                var detailedException: Exception? = null
                try {
                    val response = client.a(request).execute()
                    data = "${response.a()?.o()?.trim()}"
                    // An empty marriage date arrives as an array; turn it into an empty string before parsing
                    if (data.contains("\"MarriageDate\":[]}}")) {
                        data = data.replace("\"MarriageDate\":[]}}", "\"MarriageDate\":\"\"}}")
                    }
                    val marital = c.b.d.p().a(data, MaritalStatus::class.java)
                    val maritalIdParser = IdNumberParser()
                    if (maritalIdParser.isValidChecksum(marital.id)) {
                        MainActivity.resetIdDetails(activity)
                        val idNumber: IDNumber = maritalIdParser.parseIdNumber(marital.id)
                        val maritalStatus = marital.maritalStatusEnquiry
                        MainActivity.getDetailsMap(activity).put("name", "${maritalStatus?.firstName}")
                        MainActivity.getDetailsMap(activity).put("surname", "${maritalStatus?.surname}")
                        try {
                            // Only an empty marriage date, such as the one produced by the rewrite
                            // above, shows the description alone; a null date takes the else
                            // branch and is written out as "null".
                            if (maritalStatus != null && maritalStatus.marriageDate?.length == 0) {
                                MainActivity.getDetailsMap(activity).put(
                                    "maritalstatus", "${maritalStatus.maritalStatusDesc}"
                                )
                            } else {
                                MainActivity.getDetailsMap(activity).put(
                                    "maritalstatus", "${maritalStatus?.maritalStatusDesc} - ${maritalStatus?.marriageDate}"
                                )
                            }
                        } catch (e: Exception) {
                            MainActivity.getDetailsMap(activity).put("maritalstatus", "${maritalStatus?.maritalStatusDesc}")
                        }
                        MainActivity.showIdDetails(activity, idNumber)
                    }
                } catch (e: Exception) {
                    detailedException = e
                    snackbar.c()
                    try {
                        var error = c.b.d.p().a(data, Error::class.java)
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, error.error, Snackbar.LENGTH_SHORT).l()
                        } else {
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        if (detailedException != null) {
                            detailedException!!.printStackTrace()
                        }
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).l()
                        } else {
                            // No catch surrounds this one, so the exception leaves this method.
                            throw NullPointerException()
                        }
                    }
                }
            }
            if (lookupType == "deceasedstatus") {
                val request = J.a_2().b(MainActivity.getApiUrl(activity) + "?action=deceasedstatus")
                    .a(body)
                    .b("User-Agent", "Android:SouthAfricanID")
                    .a("Accept", "application/vnd.methos+json;version=1.1")
                    .a()
                var data = ""
                try {
                    val response = client.a(request).execute()
                    data = "${response.a()?.o()?.trim()}"
                    val deceased = c.b.d.p().a(data, DeceasedStatus::class.java)
                    val deceasedIdParser = IdNumberParser()
                    if (deceasedIdParser.isValidChecksum(deceased.id)) {
                        MainActivity.resetIdDetails(activity)
                        val idNumber = deceasedIdParser.parseIdNumber(deceased.id)
                        val profile = deceased.profileVerification
                        MainActivity.getDetailsMap(activity).put("name", "${profile?.firstnames}")
                        MainActivity.getDetailsMap(activity).put("surname", "${profile?.surname}")
                        // "alive" in any case, e.g. "Alive", stores the status alone; any other
                        // value gets " - " and the deceased date appended.
                        MainActivity.getDetailsMap(activity).put("deceasedstatus", if ("${profile?.deceasedstatus}".toString().equals("alive", ignoreCase = true)) "${profile?.deceasedstatus}" else "${profile?.deceasedstatus} - ${profile?.deceaseddate}")
                        MainActivity.showIdDetails(activity, idNumber)
                    }
                } catch (e: Exception) {
                    snackbar.c()
                    try {
                        var error = c.b.d.p().a(data, Error::class.java)
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, error.error, Snackbar.LENGTH_SHORT).l()
                        } else {
                            throw NullPointerException()
                        }
                    } catch (e1: Exception) {
                        e.printStackTrace()
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).l()
                        } else {
                            // No catch surrounds this one, so the exception leaves this method.
                            throw NullPointerException()
                        }
                    }
                }
            }
            // Failures here are ignored so the calls that follow still run.
            try {
                MainActivity.loadCredits(activity, MainActivity.getAuth(activity).a()?.M())
            } catch (e: Exception) {
            }
            snackbar.c()
            activity.findViewById<SpeedDialView>(za.co.meldelix.android.sadha.ViewIds.speedDial).c()
        } else {
            snackbar.c()
            val view = activity.currentFocus
            if (view != null) {
                Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).l()
            } else {
                // No catch surrounds this one, so the exception leaves this method.
                throw NullPointerException()
            }
        }
    }

}
