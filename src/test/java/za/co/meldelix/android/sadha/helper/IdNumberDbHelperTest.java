/*
 * Checks that IdNumberDbHelper, built on the Robolectric application, stores a number saved twice
 * only once, keeps its leading zeros, and returns an empty array rather than null after clearing.
 */
package za.co.meldelix.android.sadha.helper;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdNumberDbHelperTest {

    @Test
    public void numbersAreKeptOnceWholeAndCleared() {
        final IdNumberDbHelper db = new IdNumberDbHelper(RuntimeEnvironment.getApplication());
        db.saveIdNumber("0001015009087");
        db.saveIdNumber("0001015009087");
        assertArrayEquals(new String[]{"0001015009087"}, db.getIdNumbers());
        db.clearIdNumbers();
        assertArrayEquals(new String[0], db.getIdNumbers());
    }
}
