/*
 * Gson model for the person details inside a marital status response: names, birth date, marriage
 * date and a marital status description. Every value is kept as the raw JSON string, with no
 * parsing or checking of formats, and a key missing from the response leaves its field null.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MaritalStatusEnquiry {

    @Expose
    @SerializedName(value = "BirthDate")
    private String birthDate;
    @Expose
    @SerializedName(value = "FirstName")
    private String firstName;
    @Expose
    @SerializedName(value = "MaritalStatusDesc")
    private String maritalStatusDesc;
    /**
     * Stored as plain text; no date parsing is applied to it.
     */
    @Expose
    @SerializedName(value = "MarriageDate")
    private String marriageDate;
    @Expose
    @SerializedName(value = "Surname")
    private String surname;

    public final String getBirthDate() {
        return this.birthDate;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getMaritalStatusDesc() {
        return this.maritalStatusDesc;
    }

    public final String getMarriageDate() {
        return this.marriageDate;
    }

    public final String getSurname() {
        return this.surname;
    }

    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setMaritalStatusDesc(String maritalStatusDesc) {
        this.maritalStatusDesc = maritalStatusDesc;
    }

    public final void setMarriageDate(String marriageDate) {
        this.marriageDate = marriageDate;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }
}
