/*
 * Handles the share and delete buttons of a saved-status row, chosen by mode. Mode 0 sends the
 * status to the system share sheet; on Android Q and older it first turns the file path into a
 * provider URI. Any other mode builds a confirmation dialog with a cropped preview, a confirm
 * button that hands the path to DeleteConfirmListener, and a cancel button. Nothing is deleted
 * until the user picks confirm.
 */
package app.status.ui;

import config.StatusConfig;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obmetia.apps.statussaver.MainActivity;
import com.obmetia.apps.statussaver.R;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AlertDialog.Params;

import java.io.File;

import u4.DialogButtonListener;

public final class ShareDeleteClickListener implements View.OnClickListener {

    public final StatusAdapter adapter;
    public final String path;
    public final int mode;

    public ShareDeleteClickListener(StatusAdapter adapter, String path, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.path = path;
    }

    // Active; used in StatusAdapter
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Newer versions share the path string unchanged.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    adapter.shareStatus(path.toString());
                } else {
                    String filePath = this.path.substring(7);
                    File documentFile = new File(filePath);
                    MainActivity activity = adapter.activity;
                    StringBuilder builder = new StringBuilder();
                    // The authority is the package name plus .provider; it must match a provider
                    // declared for this app, or getUriForFile throws.
                    String docU = builder.append(activity.getPackageName()).append(".provider").toString();
                    adapter.shareStatus(FileProvider.getUriForFile(adapter.activity, docU, documentFile).toString());
                    return;
                }
                break;
            default:
                Builder mDialogueBuilder = new Builder(adapter.activity, R.style.RoundShapeTheme);
                LayoutInflater layoutInflater = LayoutInflater.from(adapter.activity);
                int resource = R.layout.dialogue_delete_confirmation;

                // Inflated with no parent because the dialog supplies the container through
                // setView.
                View view1 = layoutInflater.inflate(resource, null);
                TextView textView = (TextView) view1.findViewById(R.id.text);
                TextView warningInfo = (TextView) view1.findViewById(R.id.warningInfo);
                ImageView imageView = (ImageView) view1.findViewById(R.id.image);

                // Glide - loading image preview
                RequestManager requestManager = Glide.with(adapter.activity);

                Uri url = Uri.parse(this.path);

                RequestBuilder request;

                Context context = requestManager.context;
                Glide glide = requestManager.glide;

                // Built directly on the manager's fields, this request loads the URI as a
                // Drawable, the same way the adapter's row previews do.
                request = new RequestBuilder(glide, requestManager, Drawable.class, context).load(url);

                request.transform(new CenterCrop()).into(imageView);

                textView.setText(StatusConfig.fromHtml("Are you sure you want to delete this saved Status?"));
                warningInfo.setText(StatusConfig.fromHtml("<b>Note</b>: Once deleted, the saved status cannot be recovered"));
                mDialogueBuilder.setView(view1);
                mDialogueBuilder.setTitle("Confirm Delete?");

                // Only this button deletes; the listener receives the dialog itself and dismisses
                // it when finished.
                mDialogueBuilder.setPositiveButton(StatusConfig.fromHtml("<b>Confirm Delete</b>"),
                        new DeleteConfirmListener(adapter, this.path));

                Spanned spanned = StatusConfig.fromHtml("<b>Don't Delete</b>");
                DialogButtonListener cancelListener = new DialogButtonListener(2);
                // The cancel button is placed in the neutral slot by writing the builder's
                // parameters directly.
                Params ve = mDialogueBuilder.params;
                ve.neutralButtonText = spanned;
                ve.neutralButtonListener = cancelListener;

                AlertDialog mDialogue = mDialogueBuilder.create();
                mDialogue.show();

                // getButton returns null until the dialog has been created by show(), so the
                // button colours can only be set here.
                Button finalButton = mDialogue.getButton(DialogInterface.BUTTON_POSITIVE);
                Context context2 = adapter.activity;
                finalButton.setTextColor(ContextCompat.getColor(context2,
                        R.color.colorDarkRed));

                Button button = mDialogue.getButton(DialogInterface.BUTTON_NEUTRAL);
                Context context1 = adapter.activity;
                button.setTextColor(ContextCompat.getColor(context1,
                        R.color.colorPrimaryDark));
        }
    }
}
