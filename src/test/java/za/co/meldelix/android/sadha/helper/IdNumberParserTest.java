/*
 * Tests IdNumberParser directly, without Robolectric: the check digit, the gender and citizenship
 * digits, the century of a two-digit year, and the age count around a birthday.
 */
package za.co.meldelix.android.sadha.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import za.co.meldelix.android.sadha.objects.Citizen;
import za.co.meldelix.android.sadha.objects.Gender;
import za.co.meldelix.android.sadha.objects.IDNumber;

public class IdNumberParserTest {

    private final IdNumberParser parser = new IdNumberParser();

    @Test
    public void checksumPassesOnlyTheRightCheckDigit() {
        assertTrue(parser.isValidChecksum("8507225129085"));
        assertTrue(parser.isValidChecksum("0103140123086"));
        // This is the first number with only its last digit lowered by one, so it must fail, and
        // parseIdNumber then marks the number invalid.
        assertFalse(parser.isValidChecksum("8507225129084"));
        assertFalse(parser.parseIdNumber("8507225129084").isValid());
    }

    @Test
    public void seventhDigitGivesGenderAndEleventhCitizenship() {
        // In this pair only the seventh digit differs, 4 against 5; in the next pair only the
        // eleventh differs, 0 against 1.
        assertEquals(Gender.FEMALE, parser.parseIdNumber("8507224129085").getGender());
        assertEquals(Gender.MALE, parser.parseIdNumber("8507225129085").getGender());
        assertEquals(Citizen.SOUTH_AFRICAN, parser.parseIdNumber("8507225129085").getCitizen());
        assertEquals(Citizen.OTHER, parser.parseIdNumber("8507225129185").getCitizen());
    }

    @Test
    public void leadingZeroNumberIsBornIn2000s() {
        final IDNumber idNumber = parser.parseIdNumber("0103140123086");
        assertEquals("2001/03/14", idNumber.getDateOfBirth());
        // The numeric form is a long, so the leading zero drops out.
        assertEquals(103140123086L, idNumber.getIdNumber());
    }

    @Test
    public void ageCountsTheYearOnTheBirthdayAndNotTheDayBefore() {
        // four birth years in a row, so leap and common years both meet this year
        for (int age = 28; age < 32; age++) {
            final Calendar birthday = Calendar.getInstance();
            birthday.add(Calendar.YEAR, -age);
            // The fixed seven digits follow the date, so the checksum will usually fail, yet the
            // age is still expected. A birth date exactly age years back counts the full age; one
            // day later it is a year short.
            assertEquals(age, parser.parseIdNumber(new SimpleDateFormat("yyMMdd").format(birthday.getTime()) + "5009087").getAge());
            birthday.add(Calendar.DAY_OF_YEAR, 1);
            assertEquals(age - 1, parser.parseIdNumber(new SimpleDateFormat("yyMMdd").format(birthday.getTime()) + "5009087").getAge());
        }
    }
}
