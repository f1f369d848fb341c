/*
 * Binds FileItem rows to a ListView, reusing recycled row views through a ViewHolder cached in
 * each view's tag. Each row shows an icon, name, size or item count, and date. A click on a row
 * passes its FileItem to the listener supplied by FileChooserActivity.
 */
package com.mibenor.fileconverter.internalstorage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibenor.fileconverter.R;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<FileItem>
{
  public Context context;
  public int   layoutResource;
  /**
   * Same list handed to the superclass; getItem and getView read from this reference directly.
   */
  public List        items;
  public FileChooserActivity.FileItemClickListener itemClickListener;

  public LayoutInflater inflater;

  public FileArrayAdapter(Context context, int layoutRes, List objects, FileChooserActivity.FileItemClickListener itemClickListener)
  {
    super(context, layoutRes, objects);

    this.context        = context;
    this.layoutResource = layoutRes;
    this.items          = objects;
    this.itemClickListener  = itemClickListener;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

  }

  @Override
  public FileItem getItem(int position) {
    return (FileItem) items.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      // Inflated with a null parent, so the ListView does not supply layout params for the row
      // root.
      convertView = inflater.inflate(layoutResource, null);

      holder = new ViewHolder();
      holder.fileName = convertView.findViewById(R.id.txtFileName);
      holder.itemCount = convertView.findViewById(R.id.txtItemCount);
      holder.lastModified = convertView.findViewById(R.id.txtLastModified);
      holder.icon = convertView.findViewById(R.id.fd_Icon1);
      // Caching the holder in the tag lets later calls with a recycled view skip the findViewById
      // lookups.
      convertView.setTag(holder);

    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final FileItem item = (FileItem) items.get(position);

    // The listener is replaced on every bind because a recycled view may have shown a different
    // item before.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
        itemClickListener.onItemClick(item);
      }
    });

    if (item != null)
    {
      // The icon view is used without a null check, so the row layout must contain fd_Icon1; the
      // three text views are optional.
      holder.icon.setImageResource(item.getIconResId());

      if (holder.fileName != null)
      {
        holder.fileName.setText(item.getName());
      }

      if (holder.itemCount != null)
      {
        // Holds the size text, which is a child count for folders and a size in MB for files.
        holder.itemCount.setText(item.getSize());
      }

      if (holder.lastModified != null)
      {
        holder.lastModified.setText(item.getDate());
      }
    }

    return convertView;
  }

  public static class ViewHolder
  {
    public ImageView icon;
    public TextView  fileName;
    public TextView  itemCount;
    public TextView  lastModified;
  }
}
