package com.zalroren.base.multilingual;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This interface is used to define sets of bundle classes that contain hard-coded
 * language dependent data.
 */
public interface Multilingual
{
  /**
   * These are the only valid status values, and MLString compares them only for equality.
   * MLString.setTranslationStatus rejects any other int with IllegalStateException.
   */
  public final static int TRANSLATION_STATUS_TRANSLATED = 304;

  public final static int TRANSLATION_STATUS_NEEDS_TRANSLATION = 305;


  /**
   * Given a base bundle name and locale, findBundle() returns the set of
   * localized resources.
   *
   * @param baseName - a String dictating a package where the individual locale classes live
   * @param locale - Locale
   * @return ResourceBundle
   */
  public ResourceBundle findBundle(
      String baseName,
      Locale locale);

  /**
   * Return the bundle classes of this Multilingual object.
   *
   * @return Class[] the bundle classes
   */
  public java.lang.Class[] getBundleClasses();

  /**
   *
   * Return the basename of a set of individual ResListResourceBundles
   * held by an instance of a Multilingual class.
   *
   */
  public String getBaseBundleName();

}
