/*
 * Gson model for a deceased-status response: an ID, a status string, and a nested
 * ProfileVerification object filled from the "Profile_Verification" key.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DeceasedStatus {

    @Expose
    @SerializedName(value = "ID")
    private String id;
    @Expose
    @SerializedName(value = "Profile_Verification")
    private ProfileVerification profileVerification;
    @Expose
    @SerializedName(value = "Status")
    private String status;

    public final String getId() {
        return this.id;
    }

    public final ProfileVerification getProfileVerification() {
        return this.profileVerification;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setProfileVerification(ProfileVerification profileVerification) {
        this.profileVerification = profileVerification;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
