/*
 * Runs when a Firebase ID-token request finishes and turns the token into one API lookup chosen by
 * lookupType. On success it builds a JSON body from the typed ID number, the user's uid, the token
 * and an email-notification preference, then posts it with an action query that matches the
 * lookup. The reply is parsed into a lookup-specific object. When its id passes IdNumberParser's
 * checksum, MainActivity's details are reset and refilled with name, surname and lookup fields,
 * then shown. Failures show either the server's error text or a generic message in a new Snackbar,
 * and every path ends by dismissing the progress snackbar.
 */
package za.co.meldelix.android.sadha

import android.content.Context
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.GetTokenResult
import com.google.gson.Gson
import com.leinardi.android.speeddial.SpeedDialView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit
import za.co.meldelix.android.sadha.helper.IdNumberParser
import za.co.meldelix.android.sadha.objects.DeceasedStatus
import za.co.meldelix.android.sadha.objects.Error
import za.co.meldelix.android.sadha.objects.IDNumber
import za.co.meldelix.android.sadha.objects.IDVerification
import za.co.meldelix.android.sadha.objects.MaritalStatus
import za.co.meldelix.android.sadha.objects.Verification

/**
 * Holds the activity for view lookups and MainActivity helpers, the lookup type that selects the
 * endpoint, and the snackbar shown while the lookup runs.
 */
internal class VerificationListener(
    private val activity: MainActivity,
    private val lookupType: String,
    private val snackbar: Snackbar
) : OnCompleteListener<GetTokenResult> {

    /**
     * OkHttp's execute() is synchronous, so this method returns only after the chosen request
     * completes or times out.
     */
    override fun onComplete(task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            // Every value is a string. A missing user or token becomes the text "null" through the
            // templates below, and the boolean is sent as "true" or "false".
            val values = HashMap<String, String>()
            val idNumberField = activity.findViewById<AppCompatAutoCompleteTextView>(
                ViewIds.idnumber
            )
            values["idNumber"] = idNumberField.text.toString()
            val user = MainActivity.getAuth(activity).currentUser
            values["uid"] = "${user?.uid}"
            val tokenResult = task.result
            values["idToken"] = "${tokenResult?.token}"
            // If the setting was never saved, the preference counts as on.
            val emailNotify = activity.getSharedPreferences("app.settings", Context.MODE_PRIVATE)
                .getBoolean("email-notification", true)
            values["emailNotify"] = "${emailNotify}"
            // One client and one body serve whichever lookup branch matches, with 35-second
            // connect and read limits.
            val client = OkHttpClient.Builder()
                .connectTimeout(35, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .build()
            // Gson turns the map into one flat JSON object with the keys idNumber, uid, idToken
            // and emailNotify.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(values))
            // The three lookup types are checked by separate exact string comparisons. A value
            // that matches none sends no request, but credits are still reloaded and the UI is
            // still closed below.
            if (lookupType == "idverification") {
                val request = Request.Builder().url(MainActivity.getApiUrl(activity) + "?action=idverification")
                    .post(body)
                    .header("User-Agent", "Android:SouthAfricanID")
                    .addHeader("Accept", "application/vnd.methos+json;version=1.1")
                    .build()
                // Declared outside the try so the catch can reparse the same reply text as an
                // Error object.
                var data = ""
                var detailedException: Exception? = null
                try {
                    val response = client.newCall(request).execute()
                    // A missing body becomes the text "null". Gson parses that to null, so reading
                    // id throws and the catch below takes over.
                    data = "${response.body()?.string()}"
                    val idVerification = Gson().fromJson(data, IDVerification::class.java)
                    val idParser = IdNumberParser()
                    // Only a reply with a valid-checksum id changes the details. Otherwise the
                    // branch ends with no update and no message.
                    if (idParser.isValidChecksum(idVerification.id)) {
                        MainActivity.resetIdDetails(activity)
                        val idNumber = idParser.parseIdNumber(idVerification.id)
                        val verification: Verification = idVerification.verification
                        MainActivity.getDetailsMap(activity).put("name", verification.firstnames)
                        MainActivity.getDetailsMap(activity).put("surname", verification.lastname)
                        MainActivity.showIdDetails(activity, idNumber)
                    }
                } catch (e: Exception) {
                    // Any failure lands here, whether from the network, parsing or a null field.
                    // The reply is then tried as an Error object whose error text is shown.
                    detailedException = e
                    snackbar.dismiss()
                    try {
                        var error = Gson().fromJson(data, Error::class.java)
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, error.error, Snackbar.LENGTH_SHORT).show()
                        } else {
                            // Thrown on purpose so the inner catch shows the generic message on
                            // the drawer layout instead.
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        // The trace printed is the original request or parse failure, not the
                        // failure to read an Error.
                        if (detailedException != null) {
                            detailedException!!.printStackTrace()
                        }
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
                        } else {
                            // With no focused view the message goes on the drawer layout.
                            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            if (lookupType == "maritalstatus") {
                val request = Request.Builder().url(MainActivity.getApiUrl(activity) + "?action=maritalstatus")
                    .post(body)
                    .header("User-Agent", "Android:SouthAfricanID")
                    .addHeader("Accept", "application/vnd.methos+json;version=1.1")
                    .build()
                var data = ""
                var detailedException: Exception? = null
                try {
                    val response = client.newCall(request).execute()
                    // Trimmed before the MarriageDate check, so surrounding whitespace does not
                    // reach Gson.
                    data = "${response.body()?.string()?.trim()}"
                    // An empty marriage date arrives as an array; turn it into an empty string before parsing
                    if (data.contains("\"MarriageDate\":[]}}")) {
                        // For example, {"x":{"MarriageDate":[]}} becomes
                        // {"x":{"MarriageDate":""}}. The pattern needs the closing "}}", so it
                        // matches only when MarriageDate is the last field of a nested object.
                        data = data.replace("\"MarriageDate\":[]}}", "\"MarriageDate\":\"\"}}")
                    }
                    val marital = Gson().fromJson(data, MaritalStatus::class.java)
                    val maritalIdParser = IdNumberParser()
                    if (maritalIdParser.isValidChecksum(marital.id)) {
                        MainActivity.resetIdDetails(activity)
                        val idNumber: IDNumber = maritalIdParser.parseIdNumber(marital.id)
                        val maritalStatus = marital.maritalStatusEnquiry
                        // If the enquiry object is absent, both entries become the text "null".
                        MainActivity.getDetailsMap(activity).put("name", "${maritalStatus?.firstName}")
                        MainActivity.getDetailsMap(activity).put("surname", "${maritalStatus?.surname}")
                        try {
                            // An empty date shows only the description. A null date fails the
                            // length check, so the else branch yields "desc - null". A description
                            // X with date Y yields "X - Y".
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
                            // If building the combined text fails, only the description is kept.
                            MainActivity.getDetailsMap(activity).put("maritalstatus", "${maritalStatus?.maritalStatusDesc}")
                        }
                        MainActivity.showIdDetails(activity, idNumber)
                    }
                } catch (e: Exception) {
                    detailedException = e
                    snackbar.dismiss()
                    try {
                        var error = Gson().fromJson(data, Error::class.java)
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, error.error, Snackbar.LENGTH_SHORT).show()
                        } else {
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        if (detailedException != null) {
                            detailedException!!.printStackTrace()
                        }
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
                        } else {
                            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            if (lookupType == "deceasedstatus") {
                val request = Request.Builder().url(MainActivity.getApiUrl(activity) + "?action=deceasedstatus")
                    .post(body)
                    .header("User-Agent", "Android:SouthAfricanID")
                    .addHeader("Accept", "application/vnd.methos+json;version=1.1")
                    .build()
                // There is no separate exception variable here. The inner catch uses e1, so e
                // still refers to the original failure.
                var data = ""
                try {
                    val response = client.newCall(request).execute()
                    data = "${response.body()?.string()?.trim()}"
                    val deceased = Gson().fromJson(data, DeceasedStatus::class.java)
                    val deceasedIdParser = IdNumberParser()
                    if (deceasedIdParser.isValidChecksum(deceased.id)) {
                        MainActivity.resetIdDetails(activity)
                        val idNumber = deceasedIdParser.parseIdNumber(deceased.id)
                        val profile = deceased.profileVerification
                        MainActivity.getDetailsMap(activity).put("name", "${profile?.firstnames}")
                        MainActivity.getDetailsMap(activity).put("surname", "${profile?.surname}")
                        // The status is compared with "alive" ignoring case, so "ALIVE" shows just
                        // the status. Any other value adds the date as "status - date". A missing
                        // profile gives "null - null".
                        MainActivity.getDetailsMap(activity).put("deceasedstatus", if ("${profile?.deceasedstatus}".equals("alive", ignoreCase = true)) "${profile?.deceasedstatus}" else "${profile?.deceasedstatus} - ${profile?.deceaseddate}")
                        MainActivity.showIdDetails(activity, idNumber)
                    }
                } catch (e: Exception) {
                    snackbar.dismiss()
                    try {
                        var error = Gson().fromJson(data, Error::class.java)
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, error.error, Snackbar.LENGTH_SHORT).show()
                        } else {
                            throw NullPointerException()
                        }
                    } catch (e1: Exception) {
                        // Prints the request or parse failure, not the failed Error parse.
                        e.printStackTrace()
                        val view = activity.currentFocus
                        if (view != null) {
                            Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
                        } else {
                            // With no focused view, the generic message goes on the drawer layout.
                            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Runs after every lookup branch, including after its errors. Any failure is swallowed
            // so that the dismiss and the speed-dial close below still run.
            try {
                MainActivity.loadCredits(activity, MainActivity.getAuth(activity).currentUser?.uid)
            } catch (e: Exception) {
            }
            // Runs on every successful-token path, even when a catch block above has already
            // dismissed this snackbar.
            snackbar.dismiss()
            // Closes the speed-dial menu once the lookup has finished.
            activity.findViewById<SpeedDialView>(ViewIds.speedDial).close()
        } else {
            // The token request failed, so no API call is made and only the generic message is
            // shown.
            snackbar.dismiss()
            val view = activity.currentFocus
            if (view != null) {
                Snackbar.make(view, "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
            } else {
                Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Error Retrieving Data", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

}
