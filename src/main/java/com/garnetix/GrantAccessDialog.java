/*
 * Dialog asking the user to grant access to the SD card location. OK starts the document-tree
 * picker through GrantAccessOkListener. Cancel and any dialog cancel go through onCancel, which
 * sets FileSaver.config.cancelled and notifies the monitor of that object, waking one thread
 * waiting on it. onCreate inflates the grant_access layout and fills in the message with the card
 * path.
 */
package com.garnetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

import java.text.MessageFormat;

public final class GrantAccessDialog extends AlertDialog
  implements DialogInterface.OnCancelListener
{
  public GrantAccessDialog(Activity paramActivity)
  {
    super(paramActivity);
    setButton(DialogInterface.BUTTON_POSITIVE, paramActivity.getText(R.string.ok), new GrantAccessOkListener(this, paramActivity));
    setButton(DialogInterface.BUTTON_NEGATIVE, paramActivity.getText(R.string.cancel), new GrantAccessCancelListener(this));
    setOnCancelListener(this);
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface) {
    FileSaver.config.cancelled = true;
    // notify needs the monitor of FileSaver.config to be held; otherwise it throws
    // IllegalMonitorStateException.
    synchronized (FileSaver.config)
    {
      FileSaver.config.notify();
      return;
    }
  }

  @Override
  protected final void onCreate(Bundle paramBundle) {
    View localView = LayoutInflater.from(getContext()).inflate(R.layout.grant_access, null, false);
    setView(localView);
    TextView localTextView = (TextView)localView.findViewById(R.id.message);
    // When no path is found, the sd_card string is used as the format argument instead.
    String str = FileUtils.getSdCardPath(getContext());
    localTextView.setText(MessageFormat.format(getContext().getString(R.string.grant_access),
        str == null ? getContext().getString(R.string.sd_card) : str));
    // setView runs before super.onCreate because AlertDialog builds its layout there.
    super.onCreate(paramBundle);
  }
}
