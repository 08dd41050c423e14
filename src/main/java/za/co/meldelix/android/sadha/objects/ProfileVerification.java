/*
 * Gson model for a profile verification record nested in DeceasedStatus. It holds identity details
 * such as names, date of birth, gender, citizenship, ID status and deceased details. The JSON keys
 * are upper-case with underscores, so each field names its key through @SerializedName. Every
 * value, including AGE, is declared as a String, so numbers arrive as text and a key that is
 * absent leaves its field null.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ProfileVerification {

    /**
     * Declared as a String rather than a number, so callers get the age exactly as text and must
     * convert it themselves.
     */
    @Expose
    @SerializedName(value = "AGE")
    private String age;
    @Expose
    @SerializedName(value = "CITIZENSHIP")
    private String citizenship;
    /**
     * The JSON key is "DECEASED_DATE"; the field name just drops the underscore and lowercases it.
     */
    @Expose
    @SerializedName(value = "DECEASED_DATE")
    private String deceaseddate;
    @Expose
    @SerializedName(value = "DECEASED_STATUS")
    private String deceasedstatus;
    @Expose
    @SerializedName(value = "DOB")
    private String dob;
    @Expose
    @SerializedName(value = "FIRSTNAMES")
    private String firstnames;
    @Expose
    @SerializedName(value = "GENDER")
    private String gender;
    /**
     * Holds the ID number as text, so any leading zeros in the response are kept.
     */
    @Expose
    @SerializedName(value = "ID_NUMBER")
    private String idnumber;
    @Expose
    @SerializedName(value = "ID_STATUS")
    private String idstatus;
    @Expose
    @SerializedName(value = "SURNAME")
    private String surname;

    public final String getAge() {
        return this.age;
    }

    public final String getCitizenship() {
        return this.citizenship;
    }

    public final String getDeceaseddate() {
        return this.deceaseddate;
    }

    public final String getDeceasedstatus() {
        return this.deceasedstatus;
    }

    public final String getDob() {
        return this.dob;
    }

    public final String getFirstnames() {
        return this.firstnames;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getIdnumber() {
        return this.idnumber;
    }

    public final String getIdstatus() {
        return this.idstatus;
    }

    public final String getSurname() {
        return this.surname;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public final void setDeceaseddate(String deceaseddate) {
        this.deceaseddate = deceaseddate;
    }

    public final void setDeceasedstatus(String deceasedstatus) {
        this.deceasedstatus = deceasedstatus;
    }

    public final void setDob(String dob) {
        this.dob = dob;
    }

    public final void setFirstnames(String firstnames) {
        this.firstnames = firstnames;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public final void setIdstatus(String idstatus) {
        this.idstatus = idstatus;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }
}
