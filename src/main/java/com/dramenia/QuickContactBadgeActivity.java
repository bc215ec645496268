/*
 * Shows QuickContactBadge views in three sizes. onCreate binds a small badge to a contact found by
 * email and a medium badge to one found by phone. onPickContact opens the contact picker with
 * request code 1001, and onActivityResult builds a new large badge for the picked contact and adds
 * it to a holder frame. Each successful pick appends another badge, since earlier ones are never
 * removed.
 */
package com.dramenia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.QuickContactBadge;

import com.garrivia.R;

public class QuickContactBadgeActivity extends Activity {

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	  if (resultCode == Activity.RESULT_OK) {
	    switch (requestCode) {
	      case 1001:
	        // handle contact badge launch result
	        Uri uri = data.getData();
	        FrameLayout large = (FrameLayout) findViewById(R.id.badge_holder_large);
	        QuickContactBadge badge = new QuickContactBadge(this);
	        // The badge is bound to the exact contact URI returned by the picker rather than
	        // looked up by email or phone.
	        badge.assignContactUri(uri);
	        badge.setMode(ContactsContract.QuickContact.MODE_LARGE);
	        badge.setImageResource(R.drawable.droid_small);
	        // addView appends, so repeated picks stack several large badges in the frame.
	        large.addView(badge);
	        break;
	    }
	  }
	}

	@Override
	protected void onCreate(Bundle icicle) {
       super.onCreate(icicle);
       setContentView(R.layout.badge);
       QuickContactBadge small = (QuickContactBadge)findViewById(R.id.badge_small);
       // The true argument asks for a lazy lookup, so the contact is resolved only when the badge
       // is tapped.
       small.assignContactFromEmail("youremail@gmail.com", true);
       small.setMode(ContactsContract.QuickContact.MODE_SMALL);
       
       QuickContactBadge medium = (QuickContactBadge)findViewById(R.id.badge_medium);
       medium.assignContactFromPhone("831-555-1212", true);
       medium.setImageResource(R.drawable.droid_small);
	}
    
    public void onPickContact(View view) {
      Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
          ContactsContract.Contacts.CONTENT_URI);
      startActivityForResult(pickContactIntent, 1001);
    }
   
}
