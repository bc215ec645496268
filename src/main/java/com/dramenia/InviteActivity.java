/*
 * Lets the user pick a contact and fills the invite email field with that contact's first email
 * address. doLaunchContactPicker opens the system contact picker under request code 1001, and
 * onActivityResult reacts only to that code. It logs the returned extras, then queries email data
 * rows whose contact id equals the last path segment of the returned contact URI, and takes the
 * first row's address. The finally block closes the cursor and always writes the result into the
 * field, so a failed or empty lookup still leaves the field blank and shows a toast.
 */
package com.dramenia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrivia.R;

public class InviteActivity extends Activity {

	@Override
	protected void onCreate(Bundle icicle) {
       super.onCreate(icicle);
       setContentView(R.layout.invite_form);
	}
    
	public void doLaunchContactPicker(View view) {
	      Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	      // The request code 1001 must match the case handled in onActivityResult, or the picked
	      // contact is ignored.
	      startActivityForResult(intent, 1001);
	    }
	
    @Override protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
              case 1001:
                // Starting empty means any exception or missing row leaves an empty string, which
                // later clears the field and triggers the "No email found" toast.
                String email = "";
                Cursor cursor = null;
                try {
                  
                  // The extras are only logged at verbose level; nothing else reads them.
                  Bundle b = data.getExtras();
                if (b != null) {
                  for (String key: b.keySet()) {
                  	Log.v("InviteActivity", key + "[" + b.get(key) + "]");
                  }
                }
                  Uri uri = data.getData();
                  Log.v("InviteActivity", "Got a contact result: " 
                      + uri.toString());
                  // get the contact id from the Uri
                  String lastPathSegment= uri.getLastPathSegment();
                  // query for everything email
                  cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                          null,
                          ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[] { lastPathSegment }, null);

                  // "data1" is the data column that holds the address in email rows; the index is
                  // read before moving the cursor so it can be reused for the first row.
                  int emailIdx = cursor.getColumnIndex("data1");

                  // let's just get the first email
                  if (cursor.moveToFirst()) {
                      email = cursor.getString(emailIdx);
                      Log.v("InviteActivity", "Got email: " + email);
                  } else {
                      Log.w("InviteActivity", "No results");
                  }
              }catch(Exception e) {
                  Log.e("InviteActivity", "Failed to get email data", e);
              } finally {
                  // The cursor is still null if an exception occurred before the query assigned
                  // it.
                  if (cursor != null) {
                      cursor.close();
                  }
                  // Placed in finally so the field is updated on both the success and the failure
                  // path.
                  EditText emailEntry = (EditText) findViewById(R.id.invite_email);
                  emailEntry.setText(email);
                  if (email.length() == 0) {
                    Toast.makeText(this, "No email found for contact.",
                        Toast.LENGTH_LONG).show();
                  }
                }
        
                break;
    
            }
          } else {
              // A cancelled pick or any other non-OK result only logs a warning and leaves the
              // form unchanged.
              Log.w("InviteActivity", "Warning: activity result not ok");
          }
        }

		
	
}
