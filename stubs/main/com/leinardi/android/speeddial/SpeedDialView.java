// Stand-in for the leinardi speed-dial library's SpeedDialView (the library can't be had here): a main button that shows or hides a vertical list of labelled action buttons.
package com.leinardi.android.speeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.ArrayList;
import java.util.List;

public class SpeedDialView extends LinearLayout {
    public interface OnActionSelectedListener {
        boolean onActionSelected(SpeedDialActionItem actionItem);
    }

    private final FloatingActionButton mainButton;
    private final List<View> actionViews = new ArrayList<>();
    private OnActionSelectedListener actionSelectedListener;
    private boolean open;

    public SpeedDialView(Context context) {
        this(context, null);
    }

    public SpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(v -> {
            if (open) {
                close();
            } else {
                open();
            }
        });
        addView(mainButton);
    }

    /** Adds an action view, with view id item.getId(), above the main button; hidden until open(). */
    public void addActionItem(SpeedDialActionItem item) {
        // Each action is a plain Button with its icon at the start, not the library's small button
        // with a separate label.
        Button action = new Button(getContext());
        action.setId(item.getId());
        action.setText(item.getLabel());
        if (item.getFabImageResource() != 0) {
            action.setCompoundDrawablesWithIntrinsicBounds(item.getFabImageResource(), 0, 0, 0);
        }
        action.setVisibility(open ? VISIBLE : GONE);
        action.setOnClickListener(v -> {
            // Here a true return closes the menu, whereas in the library true keeps it open and
            // false closes it.
            if (actionSelectedListener != null && actionSelectedListener.onActionSelected(item)) {
                close();
            }
        });
        actionViews.add(action);
        addView(action, indexOfChild(mainButton));
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        this.actionSelectedListener = listener;
    }

    public void open() {
        setActionsVisibility(VISIBLE);
        open = true;
    }

    public void close() {
        setActionsVisibility(GONE);
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    private void setActionsVisibility(int visibility) {
        for (View action : actionViews) {
            action.setVisibility(visibility);
        }
    }
}
