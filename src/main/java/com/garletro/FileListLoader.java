/*
 * Lists the chooser's current folder on a background thread. onPreExecute shows the progress view,
 * and doInBackground builds the sorted entry list. onPostExecute gives the list to the adapter,
 * scrolls to the top and hides the progress view again.
 */
package com.garletro;

import android.os.AsyncTask;
import android.view.View;

import com.quanero.LiqViscoClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileListLoader extends AsyncTask {
	 final LiqViscoClickListener chooser;

	    public FileListLoader(LiqViscoClickListener filebrowser){
		 chooser= filebrowser;
		 }

    
private List loadEntries() {
  List files = new ArrayList();
  try {
    // listFiles returns null when the folder cannot be read, which leaves the list empty.
    File[] fileArray = chooser.currentFolder.listFiles();
    if( fileArray != null ) {
      for( File file : fileArray ) {
        // Only folders and files that AppUtils.isSupportedFile accepts are kept.
        if( file.isDirectory() || AppUtils.isSupportedFile( file ) ) {
          files.add( file );
        }
      }
    }
  } catch( SecurityException e ) {
    DebugLog.logMessage( "Error when list files: " + e.getMessage() );
  }
  // Sorting happens before the parent entry is added, so PARENT_DIR stays first. It is left out at
  // a filesystem root, where getParentFile is null.
  Collections.sort( files, new FileNameComparator(this ) );
  if( chooser.currentFolder.getParentFile() != null ) {
    files.add( 0, FileListAdapter2.PARENT_DIR );
  }
  return files;
}

@Override
protected final Object doInBackground(Object[] aobj) {
return loadEntries();
}

@Override
protected final void onPostExecute(Object obj) {
    
  List entries = (List)obj;
  super.onPostExecute( entries );
  if( entries != null ) {
    chooser.fileListAdapter.setItems( entries );
    chooser.fileListAdapter.notifyDataSetChanged();
  }
  chooser.fileListView.setSelection( 0 );
  chooser.progressView.setVisibility( View.INVISIBLE );

}

@Override
protected final void onPreExecute() {
    super.onPreExecute();    
  chooser.progressView.setVisibility( View.VISIBLE );
    
}
}
