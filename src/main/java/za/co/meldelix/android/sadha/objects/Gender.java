/*
 * Three fixed genders, each pairing a constant with the display label written onto the details
 * card.
 */
package za.co.meldelix.android.sadha.objects;

/**
 * The label comes from getValue. The parser picks the constant from the digit at index 6.
 */
public enum Gender {
    FEMALE("Female"),
    MALE("Male"),
    UNKNOWN("Unknown");

    private final String value;

    private Gender(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
