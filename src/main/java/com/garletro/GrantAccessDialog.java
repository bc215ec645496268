/*
 * Asks the user to grant folder access. Its OK button starts the system tree picker through
 * GrantAccessOkListener. Cancel, back and a failed launch go to onCancel, which marks
 * DocumentSaver.accessLock as cancelled and wakes one thread waiting on it. onCreate builds the
 * message from the SD card path.
 */
package com.garletro;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

import java.text.MessageFormat;

public final class GrantAccessDialog
  extends android.app.AlertDialog
  implements DialogInterface.OnCancelListener
{
	
  public GrantAccessDialog( Activity activity ) {
    super( activity );
    this.setButton( DialogInterface.BUTTON_POSITIVE, activity.getText( R.string.ok), new GrantAccessOkListener( this, activity ) );
    this.setButton( DialogInterface.BUTTON_NEGATIVE, activity.getText( R.string.cancel), new GrantAccessCancelListener( this ) );
    // Registering itself makes a dismissal by back also go through onCancel.
    this.setOnCancelListener( this );
  }

  /**
   * The flag is set before notify, so a thread waiting on DocumentSaver.accessLock sees the cancel
   * when it wakes. notify must be called while holding that monitor.
   */
  @Override
  public final void onCancel(DialogInterface dialogInterface)
  {
	  DocumentSaver.accessLock.cancelled = true;
	  synchronized (DocumentSaver.accessLock)
	  {
		  // notify wakes a single waiting thread.
		  DocumentSaver.accessLock.notify();
	  }
  }

  @Override
  protected final void onCreate( Bundle bundle) {
	  final View layout = LayoutInflater.from(getContext()).inflate(R.layout.grant_access, null, false);
	    setView(layout);
	    TextView messageView = (TextView)layout.findViewById(R.id.message);
	    String sdPath = AppUtils.getSdCardPath(this.getContext());
	    // When no SD card path is found, the generic sd_card string is substituted into the
	    // grant_access message.
	    messageView.setText(MessageFormat.format(this.getContext().getString(R.string.grant_access), sdPath == null ? this.getContext().getString(R.string.sd_card) : sdPath));
	  // setView comes before super.onCreate, which builds the dialog's layout including this
	  // custom view.
	  super.onCreate(bundle);
  }
}
