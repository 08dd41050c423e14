package za.co.meldelix.android.sadha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.gms.ads.AdView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsMainViews() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findCachedView(ViewIds.idnumber) instanceof AppCompatAutoCompleteTextView);
        assertEquals(View.INVISIBLE, activity.findCachedView(ViewIds.clear_idnumber).getVisibility());
        assertTrue(((AdView) activity.findCachedView(ViewIds.ad_mainpage)).isLoading());
        assertNotNull(activity.findViewById(R.id.fab_idservice_idverification));
        assertTrue(activity.findCachedView(ViewIds.speedDial) instanceof SpeedDialView);
    }
}
