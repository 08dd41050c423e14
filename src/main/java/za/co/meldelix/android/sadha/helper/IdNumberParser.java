/*
 * Turns a South African ID number string into an IDNumber. The first six digits are read as a
 * yyMMdd birth date, which gives both the formatted date of birth and the age in whole years. The
 * seventh digit decides the gender, the eleventh digit decides citizenship, and isValidChecksum
 * checks the final digit. The caller must pass at least eleven digits: a non-digit character makes
 * the parse throw NumberFormatException, and a shorter string makes substring throw.
 */
package za.co.meldelix.android.sadha.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import za.co.meldelix.android.sadha.objects.Citizen;
import za.co.meldelix.android.sadha.objects.Gender;
import za.co.meldelix.android.sadha.objects.IDNumber;

public class IdNumberParser {

    /**
     * A year counts once today's month and day reach the birth month and day, so on the birthday too.
     */
    private int calculateAge(Date dateToCalculate) {
        Calendar dob = Calendar.getInstance();
        dob.setTime(dateToCalculate);
        Calendar today = Calendar.getInstance();
        // Take a birth month and day of 5/20: if today is 5/19, today's day is smaller, so the raw
        // year difference is reduced by one.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public IDNumber parseIdNumber(String idNumberString) {
        // Integer.valueOf drops leading zeros, so "000101" becomes 101; the date parse below pads
        // it back to six digits.
        int dateOfBirthInt = Integer.valueOf(idNumberString.substring(0, 6));
        int genderInt = Integer.valueOf(idNumberString.substring(6, 7));
        int citizenInt = Integer.valueOf(idNumberString.substring(10, 11));
        IDNumber idNumber = new IDNumber();
        // The checksum result is only recorded; every other field is still filled in when it
        // fails.
        idNumber.setValid(isValidChecksum(idNumberString));
        // Leading zeros are lost here too, because the number is kept as a long.
        idNumber.setIdNumber(Long.parseLong(idNumberString));
        try {
            // keep the leading zeros of the yyMMdd part
            Date dateOfBirth = new SimpleDateFormat("yyMMdd").parse(String.format(Locale.US, "%06d", dateOfBirthInt));
            idNumber.setDateOfBirth(
                    new SimpleDateFormat("yyyy/MM/dd")
                            .format(dateOfBirth));
            idNumber.setAge(calculateAge(dateOfBirth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Gender digits 0 to 4 map to FEMALE and 5 to 9 map to MALE.
        idNumber.setGender(genderInt > -1 && genderInt < 5 ? Gender.FEMALE
                : genderInt > 4 && genderInt < 10 ? Gender.MALE : Gender.UNKNOWN);
        // A citizenship digit of 0 maps to SOUTH_AFRICAN; every other digit maps to OTHER.
        idNumber.setCitizen(citizenInt == 0 ? Citizen.SOUTH_AFRICAN : Citizen.OTHER);
        return idNumber;
    }

    /**
     * Checks the last digit using the ID number checksum. The digits at even indexes, excluding
     * the last digit, are summed. The digits at odd indexes are read as a single number, doubled,
     * and their digits are summed. The check digit is whatever brings the total up to the next
     * multiple of ten. Trace for "9202204720083": the even digits 9,0,2,4,2,0 sum to 17; 220708
     * doubled is 441416, whose digits sum to 20; 17 + 20 = 37, and 10 - 7 = 3, which matches the
     * last digit.
     */
    public boolean isValidChecksum(String idNumber) {
        long positionSum = 0;
        // The condition x < length - 1 stops before the last digit; for 13 digits it visits
        // indexes 0, 2, 4, 6, 8 and 10.
        for (int x = 0; x < idNumber.length() - 1; x += 2) {
            positionSum = positionSum + Long.parseLong(String.valueOf(idNumber.charAt(x)));
        }
        StringBuilder builder = new StringBuilder();
        // For 13 digits this collects indexes 1, 3, 5, 7, 9 and 11; index 12 is even, so the check
        // digit is never included.
        for (int i = 1; i < idNumber.length(); i += 2) {
            builder.append(idNumber.charAt(i));
        }
        long doubledOddDigits = (Long.parseLong(builder.toString().trim()) * 2);
        long doubledDigitSum = 0;
        for (int i = 0; i < String.valueOf(doubledOddDigits).length(); i++) {
            doubledDigitSum = doubledDigitSum + Long.parseLong(String.valueOf(String.valueOf(doubledOddDigits).charAt(i)));
        }
        long totalSum = positionSum + doubledDigitSum;
        // Only the last decimal digit of the total matters: a total of 37 gives 3, and a total
        // ending in 0 gives 10, which the next line turns into 0.
        long nextTenRoundedUpSum = 10 - Long.parseLong(
                String.valueOf(totalSum).substring(String.valueOf(totalSum).length() - 1));
        long controlDigit = nextTenRoundedUpSum == 10 ? 0 : nextTenRoundedUpSum;
        long checkDigitIdNumber = Long.parseLong(idNumber.substring(idNumber.length() - 1));

        return checkDigitIdNumber == controlDigit;
    }
}
