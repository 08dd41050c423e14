/*
 * Finishes the update check once the remote config fetch completes: on success it activates the
 * fetched values, reads them through the owner's getConfigValue, and shows an AppUpdateDialog when
 * the latest version exceeds 140.
 */
package za.co.meldelix.android.sadha;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

class UpdateFetchListener implements OnCompleteListener<Void> {
    final RemoteUpdateChecker owner;
    final HashMap configValues;
    final Context context;

    UpdateFetchListener(RemoteUpdateChecker owner, HashMap configValues, Context context) {
        this.owner = owner;
        this.configValues = configValues;
        this.context = context;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed fetch shows no dialog, and the default values are not read on that path.
        if (task.isSuccessful()) {
            //Activate the fetched values
            owner.remoteConfig.activateFetched();

            //Get values from remote config
            String updateTitle = owner.getConfigValue("update_title", configValues);
            String updateDescription = owner.getConfigValue("update_description", configValues);
            // parseInt throws NumberFormatException if a remote value is not a whole number, such
            // as "1.4.0", and nothing here catches it.
            int forceUpdateVersion = Integer.parseInt(owner.getConfigValue("force_update_version", configValues));
            int latestVersion = Integer.parseInt(owner.getConfigValue("latest_version", configValues));

            if (latestVersion > 140) {

                //Determine if we need to force update
                boolean forceUpdate = false;
                // Example: force 150 and latest 160 build the dialog with false as its last
                // argument, while force 140 and latest 160 pass true.
                if (forceUpdateVersion > 140)
                    forceUpdate = true;

                //Create and show the dialog
                owner.updateDialog = new AppUpdateDialog(context, updateTitle, updateDescription, !forceUpdate);
                owner.updateDialog.show();
                owner.updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
