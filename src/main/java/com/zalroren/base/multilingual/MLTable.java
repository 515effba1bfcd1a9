package com.zalroren.base.multilingual;

import com.zalroren.base.core.ResSystem;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class serves as a container for methods that control localization.
 *
 */
public class MLTable
{

  /**
   * An instance of this class is not allowed.
   */
  public MLTable()
  {
    // Every constructor call throws, so the class is used only through its static methods.
    throw new IllegalStateException("MLTable is not allowed to have instances");
  }


  public static String classPackageNameFor(Object object)
  {
    String className = object.getClass().getName();
    String packageName = "";

    // Everything up to and including the last dot is returned. For "a.b.C" or "a.b.C$D" the result
    // is "a.b.", and a class in the default package gives "".
    int i = className.lastIndexOf(".");
    if (i >= 0)
    {
      packageName = className.substring(0, i + 1);
    }
    return packageName;
  }


  public static boolean containsKey(
      String key,   // the key for the string needed
      Locale locale,                // the current locale
      Multilingual multilingualObject)
  {
    String baseName = multilingualObject.getBaseBundleName();

    try
    {
      ResourceBundle rb = multilingualObject.findBundle(baseName, locale);
      // The value is fetched only to test that it exists. A MissingResourceException from
      // findBundle or from getObject yields false, and any other exception propagates.
      rb.getObject(key);
    }
    catch (MissingResourceException e)
    {
      return false;
    }

    return true;
  }


  /**
   *
   * @param key String the key string used to lookup the value
   * @param defaultValue String the default value to use if the key is not found
   * @param locale Locale the locale of the bundle
   * @param multilingual Multilingual
   */
  public static String get(
      String key,
      String defaultValue,
      Locale locale,
      Multilingual multilingual)
  {
    // The key is looked up twice. If the second lookup hits a ClassCastException, the key itself
    // is returned, not defaultValue.
    if( containsKey(key, locale, multilingual) )
    {
      return get(key, locale, multilingual);
    }
    else
    {
      return defaultValue;
    }
  }


  /**
   * Return the string stored at key in the bundle of multilingualObject, in the given
   * locale.  If an MLString object is stored in this bundle, its embedded base string
   * will be returned.  If no bundle or value can be found, the key itself will be returned.
   *
   * @param key String the key string used to lookup the value
   * @param locale Locale the locale of the bundle
   * @param multilingualObject Multilingual the object defining the base name of the multilingual resources
   */
  public static String get(
      String key,
      Locale locale,
      Multilingual multilingualObject)
  {
    String baseName = multilingualObject.getBaseBundleName();
    // On any caught failure the key itself is returned, so callers cannot tell a missing
    // translation from a value equal to the key.
    String value = key;  // initialize to key; will stay the same if any error

    try
    {
      // A bundle that is not a ResListResourceBundle throws ClassCastException here, which is
      // logged before the key is returned.
      ResListResourceBundle rb = (ResListResourceBundle)multilingualObject.findBundle(baseName, locale);
      Object obj = rb.getObject(key);
      if (obj instanceof MLString)
      {
        value = ((MLString)obj).getBaseString();
      }
      else
      {
        // A stored value that is neither MLString nor String also throws ClassCastException. It is
        // logged with the same bundle message and the key is returned.
        value = (String)obj;
      }
    }
    catch (ClassCastException ex)
    {
      // Both cast failures end here and are reported through the system log instead of being
      // thrown.
      ResSystem.getLog().reportException(ex, "Warning: Bundle must be a subclass of ResListResourceBundle");
    }
    catch (MissingResourceException e)
    {
      // No bundle, don't translate: ignore exception
    }

    return value;
  }


  /**
   * Return the object stored at key in the bundle of multilingualObject, in the given locale.
   * If nothing is found, the method returns the defaultValue passed in.
   *
   * @param key String the key string used to lookup the value
   * @param defaultValue the object to use if an exception is generated
   * @param locale Locale the locale of the bundle
   * @param multilingualObject Multilingual the object defining the base name of the multilingual resources
   * @return Object the object stored at the key
   */
  public static Object getObject(
      String key,
      Object defaultValue,
      Locale locale,
      Multilingual multilingualObject)
  {
    String baseName = multilingualObject.getBaseBundleName();

    try
    {
      ResourceBundle rb = multilingualObject.findBundle(baseName, locale);
      Object obj = rb.getObject(key);
      return obj;
    }
    catch (MissingResourceException e)
    {
      // Only a missing bundle or key returns defaultValue. Any other exception propagates.
      return defaultValue;
    }
  }


  /**
   * Return the object stored at key in the bundle of multilingualObject, in the given
   * locale.  If nothing is found, MissingResourceException is thrown.
   *
   * @param key String the key string used to lookup the value
   * @param locale Locale the locale of the bundle
   * @param multilingualObject Multilingual the object defining the base name of the multilingual resources
   * @return Object the object stored at the key
   */
  public static Object getObject(
      String key,
      Locale locale,
      Multilingual multilingualObject)
      throws MissingResourceException
  {
    // Nothing is caught, so a missing bundle or key reaches the caller as
    // MissingResourceException.
    return multilingualObject.findBundle(multilingualObject.getBaseBundleName(), locale).getObject(key);
  }
}
