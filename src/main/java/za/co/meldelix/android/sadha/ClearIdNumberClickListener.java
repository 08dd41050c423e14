/*
 * Empties the ID-number input when the view this listener is set on is tapped.
 */
package za.co.meldelix.android.sadha;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

final class ClearIdNumberClickListener implements View.OnClickListener {

    final MainActivity activity;

    ClearIdNumberClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(final View view) {

        // The cast requires the cached idnumber view to be an AppCompatAutoCompleteTextView,
        // otherwise a ClassCastException is thrown.
        AppCompatAutoCompleteTextView autoCompleteTextView = (AppCompatAutoCompleteTextView) activity.findCachedView(ViewIds.idnumber);
        autoCompleteTextView.setText("");
    }

}
