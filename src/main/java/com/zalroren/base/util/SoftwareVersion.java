package com.zalroren.base.util;

/**
 * Convenience parent class for storing values of relevant version parameters.
 * This includes a name, a major release number, a minor
 * release number, a test delivery number, and a build number.
 */

public abstract class SoftwareVersion
  implements Cloneable
{

private String name = null;
private int majorReleaseNumber = 0;
private int minorReleaseNumber = 0;
private int testDeliveryNumber = 0;
private int buildNumber = 0;

public SoftwareVersion(
  String name, 
  int majorReleaseNumber,
  int minorReleaseNumber,
  int testDeliveryNumber,
  int buildNumber )
{

  this.name = name;
  this.majorReleaseNumber = majorReleaseNumber;
  this.minorReleaseNumber = minorReleaseNumber;
  this.testDeliveryNumber = testDeliveryNumber;
  this.buildNumber = buildNumber;

}

/**
 * Returns a copy of this object (clone), if it supports cloning.
 *
 * @return 
 * an equal object or null
 */

public
SoftwareVersion copy ()
{

  SoftwareVersion result = null;

  try
  {
    result = (SoftwareVersion)(this.clone());
  }
  catch (CloneNotSupportedException e)
  {
    result = null;
  }
  
  return result;

}

public boolean
equals(SoftwareVersion compare)
{
  if( getMajorReleaseNumber() == compare.getMajorReleaseNumber() &&
      getMinorReleaseNumber() == compare.getMinorReleaseNumber() &&
      getTestDeliveryNumber() == compare.getTestDeliveryNumber() &&
      getBuildNumber() == compare.getBuildNumber() )
  {
    return true;
  }
  else
  {
    return false;
  }
}


public boolean
equals(Object compare)
{
  return compare instanceof SoftwareVersion && equals((SoftwareVersion)compare);
}

public int
hashCode()
{
  return ((getMajorReleaseNumber() * 31 + getMinorReleaseNumber()) * 31 + getTestDeliveryNumber()) * 31 + getBuildNumber();
}

public
int getBuildNumber()
{
  return buildNumber;
}

public
int getMajorReleaseNumber()
{
  return majorReleaseNumber;
}

public
int getMinorReleaseNumber()
{
  return minorReleaseNumber;
}

public
int getTestDeliveryNumber()
{
  return testDeliveryNumber;
}


/**
 * Returns whether this version is compatible with the supplied version.
 *
 * @param compare 
 *
 * @return 
 * whether compatible
 */

public abstract
boolean isCompatible(SoftwareVersion compare);



public
void setBuildNumber(int buildNumber)
{
  this.buildNumber = buildNumber;
}

public
void setMajorReleaseNumber(int majorReleaseNumber)
{
  this.majorReleaseNumber = majorReleaseNumber;
}

public
void setMinorReleaseNumber(int minorReleaseNumber)
{
  this.minorReleaseNumber = minorReleaseNumber;
}

public
void setTestDeliveryNumber(int testDeliveryNumber)
{
  this.testDeliveryNumber = testDeliveryNumber;
}

public String
toString()
{
  return name + " " + majorReleaseNumber + "." + minorReleaseNumber +
    "." + testDeliveryNumber + "." + buildNumber;
}

}
