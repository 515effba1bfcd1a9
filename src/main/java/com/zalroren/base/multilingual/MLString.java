package com.zalroren.base.multilingual;

/**
 * This class contains a String which is to be subjected to internationalization.
 */
public class MLString
{
  /** The String in question and its translation status*/
  private String baseString;

  /**
   * The constructor always overwrites this default through the validating setter.
   */
  private int translationStatus = Multilingual.TRANSLATION_STATUS_NEEDS_TRANSLATION;


  /**
   * Throws IllegalStateException if translationStatus is not one of the two Multilingual status
   * constants.
   */
  public MLString(String baseString, int translationStatus)
  {
    this.setBaseString(baseString);
    this.setTranslationStatus(translationStatus);
  }


  /**
   * Typed as Object so the result can go straight into an Object[][] contents entry; callers
   * needing an MLString must cast.
   */
  public static Object define(String baseString, int translationStatus)
  {
    return new MLString(baseString, translationStatus);
  }


  /**
   * Get the base string of this MLString object.
   *
   * @return The base (untranslated) string
   */
  public String getBaseString()
  {
    return baseString;
  }


  /**
   * Return this MLString's translation status.
   *
   * @return int - TRANSLATION_STATUS_NEEDS_TRANSLATION for needs translation
   *               TRANSLATION_STATUS_TRANSLATED for translated
   */
  public int getTranslationStatus()
  {
    return translationStatus;
  }


  /**
   * Indicate whether this String needs translation.
   *
   * @return boolean - true if needs translation
   *                   false otherwise
   */
  public boolean needsTranslation()
  {
    if (translationStatus == Multilingual.TRANSLATION_STATUS_NEEDS_TRANSLATION)
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * Set the basestring for this MLString.
   *
   * @param baseString String
   */
  protected void setBaseString(String baseString)
  {
    // A null base string is accepted, and toString then prints "null".
    this.baseString = baseString;
  }


  /**
   * Set the translation status for this MLString.
   *
   * @param translationStatus
   */
  public void setTranslationStatus(int translationStatus)
  {
    // Only the two Multilingual constants are accepted; any other int throws and leaves the
    // current status unchanged.
    if ((translationStatus != Multilingual.TRANSLATION_STATUS_TRANSLATED) &&
        (translationStatus != Multilingual.TRANSLATION_STATUS_NEEDS_TRANSLATION))
    {
      throw new IllegalStateException("Invalid translation status: " + translationStatus);
    }
    this.translationStatus = translationStatus;

  }


  /**
   * Return a user-presentable string representing the state of this MLString.
   * This is mainly useful for debugging purposes.
   */
  public String toString()
  {
    StringBuffer out = new StringBuffer(this.getClass().getName());
    out.append("(").append(this.getBaseString()).append(")");
    return out.toString();
  }

}
