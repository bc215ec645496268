/*
 * Binds file entries to list rows for a file browser. createView inflates a row through
 * EntryAdapter and keeps its four child views in a FileRowHolder set as the view's tag. bindView
 * fetches that holder and fills the row according to the entry's kind. ROOT_DIR is a shared
 * sentinel for the parent folder, recognised by identity rather than by path.
 */
package com.garletro;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public final class FileBrowserAdapter extends EntryAdapter {

  private DateFormat dateFormat = DateFormat.getDateInstance();
  private DateFormat timeFormat = DateFormat.getTimeInstance();
  /**
   * bindView compares entries to this by reference, so only this exact instance gets the
   * back-arrow row.
   */
  public static final FileEntry ROOT_DIR = new FileSystemFile(new File(".."));
  
  @Override
  protected View createView(ViewGroup parent, int position) {
    View view = super.createView(parent, position);
    // Holding the child views here spares bindView a findViewById call each time the row is
    // rebound.
    FileRowHolder holder = new FileRowHolder(this);
    holder.nameView = (TextView) view.findViewById( R.id.name );
    holder.iconView = (ImageView) view.findViewById( R.id.icon );
    holder.dateView = (TextView) view.findViewById( R.id.date );
    holder.sizeView = (TextView) view.findViewById( R.id.size );
    view.setTag( holder );
    return view;
  }

  @Override
  protected void bindView( View view, Object object ) {
    FileEntry entry = (FileEntry)object;
    FileRowHolder holder = (FileRowHolder)view.getTag();
    // The parent entry shows only icon and name, a directory adds its date, and a file adds date
    // and size.
    if( entry == ROOT_DIR ) {
      holder.iconView.setImageResource( R.drawable.arrow_left );
      holder.dateView.setVisibility( View.GONE );
      holder.sizeView.setVisibility( View.GONE );
    } else if( entry.isDirectory() ) {
      holder.iconView.setImageResource( R.drawable.folder );
      holder.dateView.setVisibility( View.VISIBLE );
      holder.sizeView.setVisibility( View.GONE );
      Date date = new Date( entry.getLastModified() );
      // Date and time are formatted separately with default-locale instances and joined by one
      // space.
      holder.dateView.setText( dateFormat.format( date ) + " " + timeFormat.format( date ) );
    } else {
      holder.iconView.setImageResource( AppUtils.iconFor( entry ) );
      holder.dateView.setVisibility( View.VISIBLE );
      holder.sizeView.setVisibility( View.VISIBLE );
      holder.sizeView.setText( AppUtils.formatSize( entry.getLength() ) );
      Date date = new Date( entry.getLastModified() );
      holder.dateView.setText( dateFormat.format( date ) + " " + timeFormat.format( date ) );
    }
    holder.nameView.setText( entry.getName() );
    // Set on every bind, so a reused row does not keep an earlier background.
    view.setBackgroundColor( Color.TRANSPARENT );
  }

protected FileBrowserAdapter() {
	super(null, null);
}
}
