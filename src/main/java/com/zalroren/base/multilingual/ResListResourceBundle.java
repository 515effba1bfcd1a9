package com.zalroren.base.multilingual;

import java.util.Enumeration;
import java.util.ListResourceBundle;

/**
 * A Base class for all Multilingual ListResourceBundles, this class provides a method
 * for specifying to other objects whether a bundle needs translation.
 */
public class ResListResourceBundle extends ListResourceBundle
{
  /**
   * Aliases so that bundle subclasses can write the status constants without naming Multilingual.
   */
  public final static int TRANSLATED = Multilingual.TRANSLATION_STATUS_TRANSLATED;
  public final static int NEEDS_TRANSLATION = Multilingual.TRANSLATION_STATUS_NEEDS_TRANSLATION;


  /**
   * Subclasses must override this. ListResourceBundle loads its contents lazily, so this exception
   * first appears on a lookup or getKeys, not at construction.
   */
  protected Object[][] getContents()
  {
    throw new IllegalStateException("ResListResourceBundle s technically an abstract class");
  }


  /**
   * Return true if this bundle has an key/value pair which is of type MLString and
   * whose status is TRANSLATION_STATUS_NEEDS_TRANSLATION.
   * 
   * @return boolean
   */
  public boolean needsTranslation()
  {
    // getKeys also returns parent bundle keys, so an untranslated parent entry makes this return
    // true. An empty bundle returns false.
    Enumeration keys = getKeys();
    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      Object obj = this.getObject(key);
      if ((obj instanceof MLString) && ((MLString)obj).needsTranslation())
      {
        return true;
      }
    }
    return false;
  }

}
