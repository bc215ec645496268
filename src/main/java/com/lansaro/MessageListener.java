/*
 * Callback that receives an Android Message, as WeakHandler delivers them.
 */
package com.lansaro;

import android.os.Message;

public interface MessageListener {

	public void onMessage(final Message message);

}
