/*
 * Click handler on DialogoNuevaVersion that dismisses the dialog, reads its REV and URL arguments,
 * and starts a DescargadesdeURL task with the activity, true and the revision, passing the URL to
 * execute.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.asynctask.DescargadesdeURL;
import soft.restaurant.comandero.dialogos.DialogoNuevaVersion;

public class VersionUpdateClickListener implements View.OnClickListener {
    public final DialogoNuevaVersion dialog;

    public VersionUpdateClickListener(DialogoNuevaVersion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        String revision = dialog.getArguments().getString("REV");
        String targetFileName = dialog.getArguments().getString("URL");
        String link = targetFileName;

        new DescargadesdeURL(dialog.getActivity(), true, revision).execute(link);
    }
}
