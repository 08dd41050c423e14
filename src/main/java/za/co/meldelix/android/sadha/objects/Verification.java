/*
 * Gson model for the person details inside an IDVerification response: age, citizenship, issue
 * date, date of birth, first names, gender and last name. The JSON keys are capitalised, such as
 * "Dob" and "Lastname", and each field binds to its key through @SerializedName.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Verification {

  /**
   * A boxed Integer, so a response without "Age" leaves it null instead of 0, and callers must
   * check for null before unboxing.
   */
  @Expose
  @SerializedName(value = "Age")
  private Integer age;
  @Expose
  @SerializedName(value = "Citizenship")
  private String citizenship;
  /**
   * Both dates are kept as raw strings; no date format is applied or checked.
   */
  @Expose
  @SerializedName(value = "DateIssued")
  private String dateIssued;
  @Expose
  @SerializedName(value = "Dob")
  private String dob;
  @Expose
  @SerializedName(value = "Firstnames")
  private String firstnames;
  @Expose
  @SerializedName(value = "Gender")
  private String gender;
  @Expose
  @SerializedName(value = "Lastname")
  private String lastname;

  public Integer getAge() {
    return this.age;
  }

  public String getCitizenship() {
    return this.citizenship;
  }

  public String getDateIssued() {
    return this.dateIssued;
  }

  public String getDob() {
    return this.dob;
  }

  public String getFirstnames() {
    return this.firstnames;
  }

  public String getGender() {
    return this.gender;
  }

  public String getLastname() {
    return this.lastname;
  }

  public void setAge(Integer age) {
    this.age = age;
  }

  public void setCitizenship(String citizenship) {
    this.citizenship = citizenship;
  }

  public void setDateIssued(String dateIssued) {
    this.dateIssued = dateIssued;
  }

  public void setDob(String dob) {
    this.dob = dob;
  }

  public void setFirstnames(String firstnames) {
    this.firstnames = firstnames;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setLastname(String lastname) {
    this.lastname = lastname;
  }
}
