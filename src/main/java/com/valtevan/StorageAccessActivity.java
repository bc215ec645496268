/*
 * Base activity that shows a GrantAccessDialog for message 3 and handles the Storage Access
 * Framework result for request 3. When the chosen tree is the root of a non-primary volume from
 * the external storage provider, it saves the URI under extSdUri and takes a persistable
 * permission. Every result for request 3 then notifies one thread waiting on FileIoUtils.helper.
 */
package com.valtevan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.List;

public abstract class StorageAccessActivity extends Choice1SelectListener
		implements MessageListener {
	private WeakMessageHandler messageHandler = new WeakMessageHandler(this);

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 3: {
			GrantAccessDialog dlg = new GrantAccessDialog(this);
			// A finishing activity cannot show a dialog, so the cancel handler is called directly
			// instead.
			if (this.isFinishing()) {
				dlg.onCancel(dlg);
			} else {
				dlg.show();
			}
			break;
		}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	// SAF

	@Override
	public void startActivityForResult(Intent intent, int resultCode) {
		super.startActivityForResult(intent, resultCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		List paths;
		String[] splitpath;

		super.onActivityResult(requestCode, resultCode, data);
		if (3 == requestCode) {
			if (Activity.RESULT_OK == resultCode && data != null) {

				uri = data.getData();
				if (uri != null) {

					// Get Uri from Storage Access Framework.

					uri.toString();
					ApplicationHelper.getApplicationIfActivity(this);

					String authority = uri.getAuthority();

					paths = uri.getPathSegments();

					// Accepts only tree URIs whose two segments are tree and one other. For
					// example, 1234-ABCD: splits to one part and is kept, but primary: is rejected
					// by name and 1234-ABCD:Docs splits to two parts and is rejected.
					if ("com.android.externalstorage.documents"
							.equals(authority) && paths != null
							&& 2 == paths.size()
							&& "tree".equals(paths.get(0))) {
						splitpath = ((String) paths.get(1)).split(":");

						if (1 == splitpath.length
								&& !"primary"
										.equalsIgnoreCase(splitpath[0])) {

							// Remember the tree Uri and keep access to it.

							android.content.SharedPreferences prefs = PreferenceManager
									.getDefaultSharedPreferences(this);
							prefs.edit()
									.putString("extSdUri", uri.toString())
									.apply();
							try {
								// Flag 3 combines the read and write URI grant flags. A failure
								// here is only logged, and the saved preference remains.
								this.getContentResolver()
										.takePersistableUriPermission(uri,
												3);

							} catch (Throwable e) {
								AppLog.logException(e);
							}
							ApplicationHelper.getApplicationIfActivity(this);
						}
					}
				}
			}

			// Wake up waiting thread.

			synchronized (FileIoUtils.helper) {
				// This is also reached on cancel or a rejected URI. notify wakes a single thread
				// waiting on this monitor.
				FileIoUtils.helper.notify();
			}
		}

	}
}
