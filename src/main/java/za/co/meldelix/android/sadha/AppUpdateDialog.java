/*
 * A title-less dialog that prompts for an app update. The constructor only stores its arguments;
 * onCreate inflates the layout, binds the views and applies the stored values, so they take effect
 * when the dialog is first created. An empty title or message hides its view, and the dismissable
 * flag decides whether the close icon appears. The close icon hands off to DialogCloseListener and
 * the update view to UpdateNowClickListener.
 */
package za.co.meldelix.android.sadha;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class AppUpdateDialog extends Dialog {

    Context context;
    String title;
    String message;
    private boolean dismissable;
    private TextView titleView;
    private TextView messageView;
    private TextView updateButton;
    ImageView closeButton;

    public AppUpdateDialog(final Context context, final String title, final String message, final boolean dismissable) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.dismissable = dismissable;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_app_update);

        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);
        updateButton = findViewById(R.id.tvUpdateNow);
        closeButton = findViewById(R.id.ivClose);


        // When not dismissable the icon is GONE, so it takes no layout space and cannot be tapped
        // even though its listener is attached below.
        if (dismissable) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new DialogCloseListener(this));

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        updateButton.setOnClickListener(new UpdateNowClickListener(this));

    }

}
