/*
 * Two citizenship categories, each carrying a display label that getValue returns.
 */
package za.co.meldelix.android.sadha.objects;

public enum Citizen {
    SOUTH_AFRICAN("South African"),
    OTHER("Other");

    private final String value;

    private Citizen(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
