/*
 * Mutable result holder that IdNumberParser fills from a decoded ID number: validity, the number
 * itself, date of birth, age, gender and citizenship.
 */
package za.co.meldelix.android.sadha.objects;

public final class IDNumber {

    /**
     * Stays 0 when the birth date could not be parsed.
     */
    private int age;
    private Citizen citizen;
    /**
     * Holds the text "yyyy/MM/dd" as written by the parser, or null when parsing failed.
     */
    private String dateOfBirth;
    private Gender gender;
    /**
     * A separate integer that the parser never sets, distinct from idNumber.
     */
    private int id;
    private boolean isValid;
    /**
     * Kept as a long, so leading zeros are not part of the value.
     */
    private long idNumber;

    public IDNumber(){}

    public IDNumber(long idNumber){
        this.idNumber = idNumber;
    }
    
    public final int getAge() {
        return this.age;
    }

    public final Citizen getCitizen() {
        return this.citizen;
    }

    public final String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public final int getId() {
        return this.id;
    }

    public final long getIdNumber() {
        return this.idNumber;
    }

    public final boolean isValid() {
        return this.isValid;
    }

    /**
     * Turns the validity flag into the display word "Valid" or "Invalid".
     */
    public final String isValidString() {
        return this.isValid ? "Valid" : "Invalid";
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setCitizen(Citizen citizen) {
        this.citizen = citizen;
    }

    public final void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public final void setGender(Gender gender) {
        this.gender = gender;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setIdNumber(long idNumber) {
        this.idNumber = idNumber;
    }

    public final void setValid(boolean isValid) {
        this.isValid = isValid;
    }
}
