/*
 * Row data for one directory entry: the display name, size or item count text, formatted date,
 * absolute path and icon drawable id. Items are ordered by name, ignoring case.
 */
package com.mibenor.fileconverter.internalstorage;

public class FileItem implements Comparable<FileItem>
{
  public String name;
  public String size;
  public String date;
  public String path;
  public int    icon;

  public FileItem(String n, String s, String d, String p, int img)
  {
    name = n;
    size = s;
    date = d;
    path = p;
    icon = img;
  }

  public String getDate()
  {
    return date;
  }

  public String getSize() {
    return size;
  }

  public int getIconResId() {
    return icon;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  @Override
  public int compareTo(FileItem o)
  {
    // Throws IllegalArgumentException when this name is null, and a NullPointerException when the
    // other item's name is null.
    if (this.name != null) {
      return this.name.toLowerCase().compareTo(o.getName().toLowerCase());
    } else {
      throw new IllegalArgumentException();
    }
  }
}
