/*
 * Gson model for an ID verification response: the ID, a status string, and a nested Verification
 * object holding the person's details.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IDVerification {

  @Expose
  @SerializedName(value = "ID")
  private String id;
  @Expose
  @SerializedName(value = "Status")
  private String status;
  /**
   * Filled from the JSON object under the "Verification" key; it stays null when that key is
   * absent.
   */
  @Expose
  @SerializedName(value = "Verification")
  private Verification verification;

  public String getId() {
    return this.id;
  }

  public String getStatus() {
    return this.status;
  }

  public Verification getVerification() {
    return this.verification;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setVerification(Verification verification) {
    this.verification = verification;
  }
}
