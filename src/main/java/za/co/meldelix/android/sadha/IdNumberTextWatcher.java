/*
 * Reacts to each edit of the ID-number field. It shows the clear control whenever there is text.
 * It runs validation only when exactly 13 characters are present and resets the ID details for any
 * other length.
 */
package za.co.meldelix.android.sadha;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class IdNumberTextWatcher implements TextWatcher {
    final MainActivity activity;

    IdNumberTextWatcher(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (editable.length() > 0) {
            activity.findCachedView(ViewIds.clear_idnumber).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the control's space, so the layout does not shift.
            activity.findCachedView(ViewIds.clear_idnumber).setVisibility(View.INVISIBLE);
        }

        if (editable.length() == 13) {
            MainActivity.validateIdNumber(activity, editable.toString());
        } else {
            MainActivity.resetIdDetails(activity);
        }

    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }

}
