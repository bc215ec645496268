/*
 * Caches the four views of one FileBrowserAdapter row, so bindView can fill them without looking
 * them up again.
 */
package com.garletro;

import android.widget.ImageView;
import android.widget.TextView;

final class FileRowHolder {
 final FileBrowserAdapter owner;

TextView nameView;
  ImageView iconView;
  TextView dateView;
  TextView sizeView;
  
FileRowHolder(FileBrowserAdapter owner) {
	this.owner = owner;
}
}
