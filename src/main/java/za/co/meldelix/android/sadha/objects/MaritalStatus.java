/*
 * Gson model for a marital status response that pairs an ID and a status string with a nested
 * MaritalStatusEnquiry. Each field is bound to its JSON key by @SerializedName and marked @Expose.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MaritalStatus {

    @Expose
    @SerializedName(value = "ID")
    private String id;
    /**
     * Filled from the "Marital_Status_Enquiry" object; it stays null when the response has no such
     * key.
     */
    @Expose
    @SerializedName(value = "Marital_Status_Enquiry")
    private MaritalStatusEnquiry maritalStatusEnquiry;
    @Expose
    @SerializedName(value = "Status")
    private String status;

    public final String getId() {
        return this.id;
    }

    public final MaritalStatusEnquiry getMaritalStatusEnquiry() {
        return this.maritalStatusEnquiry;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMaritalStatusEnquiry(MaritalStatusEnquiry maritalStatusEnquiry) {
        this.maritalStatusEnquiry = maritalStatusEnquiry;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
