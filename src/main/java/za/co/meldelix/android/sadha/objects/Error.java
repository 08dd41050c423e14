/*
 * Error body that Gson fills; @Expose only matters when Gson is built to skip fields that lack it.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A refusal from the API. Gson fills the message from the exact key "error"; without it the field
 * stays null.
 */
public final class Error {

    @Expose
    @SerializedName(value = "error")
    private String error;

    public final String getError() {
        return this.error;
    }

    public final void setError(String error) {
        this.error = error;
    }
}
