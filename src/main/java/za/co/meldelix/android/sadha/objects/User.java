/*
 * Firebase Realtime Database model for an account: display name, email and a credit count.
 */
package za.co.meldelix.android.sadha.objects;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public final class User {

    private int credits;
    private String displayName;
    private String email;

    /**
     * Firebase needs this no-argument constructor to build instances; it sets empty strings and
     * leaves credits at 0.
     */
    public User() {
        this.displayName = "";
        this.email = "";
    }

    public User(String displayName, String email, int credits) {
        this.displayName = displayName;
        this.email = email;
        this.credits = credits;
    }

    public final int getCredits() {
        return this.credits;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setCredits(int credits) {
        this.credits = credits;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
}
