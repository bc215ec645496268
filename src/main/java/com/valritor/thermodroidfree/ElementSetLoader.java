/*
 * Reads an XML file of element definitions into a list of named InputField values and a root
 * FluidProperties. loadFile walks the pull parser. On each element start tag it copies matching
 * attributes into every field, lets root read the tag, and takes the first field's value as root's
 * fluid name. Fields are registered with findOrAdd beforehand, because fillAttributes fills only
 * fields already in the list.
 */
package com.valritor.thermodroidfree;

import android.content.Context;
import android.util.Xml;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class ElementSetLoader {
    public Context context;
    public FluidProperties root;
    ThermoSettings host;

    /**
     * Holds InputField objects in insertion order; index 0 supplies the fluid name.
     */
    private ArrayList elements;

    public ElementSetLoader(Context ctx, ThermoSettings settings) {
        elements = new ArrayList();
        root = new FluidProperties("");
        context = ctx;
        root.context = ctx;
        host = settings;
    }

    private void fillAttributes(XmlPullParser xmlpullparser) {
        // Every field is set, with an empty string when the tag lacks its attribute, so a missing
        // attribute clears the earlier value.
        for (int i = 0; i<size(); i++) {
          InputField field = getElement(i);
          String name = field.name;
          String value = "";
          for (int j=0;j<xmlpullparser.getAttributeCount();j++)  {
            // Case-sensitive exact match; the first matching attribute wins.
            if (name.compareTo(xmlpullparser.getAttributeName(j)) == 0) {
              value = xmlpullparser.getAttributeValue(j);
              break;
            }
          }
          field.setFromString(value);
        }
    }

    public final int size() {
      return elements.toArray().length;
    }
    public final InputField getElement(int i) {
      // Out-of-range indexes give null instead of throwing.
      if (i < 0 || i >= elements.toArray().length)
        return null;
      else
        return (InputField)elements.get(i);
    }
    public final InputField findOrAdd(String name, int kind) {
      // If the name occurs more than once, the last index wins.
      int idx = -1;
      for(int j=0;j<elements.toArray().length;j++)
         if (getElement(j).name.equals(name))
            idx = j;

      InputField result = null;
      if (idx >= 0) {
        result = getElement(idx);
      }
      else {
        // A new field starts with an empty value and is appended at the end.
        result = new InputField(this, name, "", kind);
        elements.add(result);
      }
      return result;
    }

    public final boolean loadFile(String path) {
      boolean flag = true;
      XmlPullParser xmlpullparser = Xml.newPullParser();
      DataInputStream inputstream = null;
      try {
        inputstream = new DataInputStream(new FileInputStream(new File(path)));
        // A null encoding lets the parser detect it from the stream.
        xmlpullparser.setInput(inputstream, null);

        // Event 1 is END_DOCUMENT and 2 is START_TAG; the loop reads the current event and
        // advances with next() at the bottom.
        for (int eventType = xmlpullparser.getEventType(); eventType != 1;  eventType = xmlpullparser.getEventType())
        {
          switch (eventType) {
            case 2:
              // every <element> tag fills the fields from its attributes; the first field names the fluid
              if (xmlpullparser.getName().equalsIgnoreCase("element")) {
                fillAttributes(xmlpullparser);
                root.loadFromXml(xmlpullparser);
                // With no fields registered, getElement(0) is null, the access throws, and
                // loadFile returns false.
                root.fluidName = getElement(0).value;
              }
              break;
            default:
              break;
          }
          xmlpullparser.next();
        }

        inputstream.close();
      } catch (Exception e) {
        // Any failure, such as a missing file or malformed XML, returns false; fields filled
        // before the error keep their new values.
        flag = false;
        if (inputstream != null) {
          try {
            inputstream.close();
          } catch (Exception ignored) {
          }
        }
      }
      return flag;
    }
}
