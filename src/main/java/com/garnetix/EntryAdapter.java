/*
 * Binds FileNode entries into list rows for a file listing. createView builds a row through the
 * superclass and caches its four child views in an EntryRowHolder set as the row tag; bindView
 * reads that tag and fills it. The shared parentEntry, matched by reference, appears as a back
 * arrow with no date or size. Directories show a folder icon and date, and other files show a type
 * icon, date and formatted size.
 */
package com.garnetix;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public final class EntryAdapter extends ItemAdapter
{
  /**
   * Callers must add this exact instance, since bindView recognises the parent row only by
   * reference.
   */
  public static final FileNode parentEntry = new LocalFileNode(new File(".."));
  /**
   * Short date and time styles in the default locale; bindView joins them with a space.
   */
  private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
  private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

  protected EntryAdapter()
  {
    super(null, null);
  }

  @Override
  protected final View createView(ViewGroup paramViewGroup, int paramInt) {
    View localView = super.createView(paramViewGroup, paramInt);
    EntryRowHolder localEntryRowHolder = new EntryRowHolder(this);
    localEntryRowHolder.nameView = ((TextView)localView.findViewById(R.id.name));
    localEntryRowHolder.iconView = ((ImageView)localView.findViewById(R.id.icon));
    localEntryRowHolder.dateView = ((TextView)localView.findViewById(R.id.date));
    localEntryRowHolder.sizeView = ((TextView)localView.findViewById(R.id.size));
    // The holder tag lets bindView reach the child views without calling findViewById again for
    // reused rows.
    localView.setTag(localEntryRowHolder);
    return localView;
  }

  @Override
  protected final void bindView(View paramView, Object paramObject)
  {
    FileNode localFileNode = (FileNode)paramObject;
    EntryRowHolder localEntryRowHolder = (EntryRowHolder)paramView.getTag();
    if (localFileNode == parentEntry)
    {
      localEntryRowHolder.iconView.setImageResource(R.drawable.arrow_left);
      // Every branch sets both fields because rows are reused between
      // entries.
      localEntryRowHolder.dateView.setVisibility(View.GONE);
      localEntryRowHolder.sizeView.setVisibility(View.GONE);
    }
    else if (localFileNode.isDirectory())
    {
      localEntryRowHolder.iconView.setImageResource(R.drawable.folder);
      localEntryRowHolder.dateView.setVisibility(View.VISIBLE);
      localEntryRowHolder.sizeView.setVisibility(View.GONE);
      Date localDate2 = new Date(localFileNode.lastModified());
      localEntryRowHolder.dateView.setText(this.dateFormat.format(localDate2) + " " + this.timeFormat.format(localDate2));
    }
    else
    {
      localEntryRowHolder.iconView.setImageResource(FileUtils.iconFor(localFileNode));
      localEntryRowHolder.dateView.setVisibility(View.VISIBLE);
      localEntryRowHolder.sizeView.setVisibility(View.VISIBLE);
      localEntryRowHolder.sizeView.setText(FileUtils.formatSize(localFileNode.getSize()));
      Date localDate1 = new Date(localFileNode.lastModified());
      localEntryRowHolder.dateView.setText(this.dateFormat.format(localDate1) + " " + this.timeFormat.format(localDate1));
    }
    localEntryRowHolder.nameView.setText(localFileNode.getName());
    // The background is reset to transparent on every bind.
    paramView.setBackgroundColor(Color.TRANSPARENT);
  }
}
