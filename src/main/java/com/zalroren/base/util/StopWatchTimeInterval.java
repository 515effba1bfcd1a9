package com.zalroren.base.util;

import java.math.BigDecimal;

/**
 * Glorified structure. Records details about a particular "segment" of
 * time spent.
 */


public class StopWatchTimeInterval
  implements Comparable
{

String name = null;
long startTime;   // milliseconds elapsed since midnight, January 1, 1970 UTC
long endTime;     // same
long maxTime = 0; // this instance max time
long minTime = Long.MAX_VALUE;
int instances = 0;

/**
 * Simple constructor, makes start time now
 *
 */

public StopWatchTimeInterval()
{

  startTime = System.currentTimeMillis();

}

public StopWatchTimeInterval(long start_millis, long end_millis)
{

  this();
  this.startTime = start_millis;
  this.endTime = end_millis;
  maxTime = endTime-startTime;
  minTime = endTime-startTime;

}

/**
 *  StopWatchTimeInterval with name and (Merging) semantics.
 *  Sets start time to now.
 *
 *  @param timeIntervalName identifier (of sorts) to allow this interval to be
 *  merged into a previously recorded timeinterval object with the same name.
 *
 */

public StopWatchTimeInterval(String timeIntervalName)
{

  this();
  this.name = timeIntervalName;

}

/**
 * Merges another instance of the same named interval into this one: counts
 * the instance, extends the end time by its duration and keeps the overall
 * max and min durations.
 *
 * @param other 
 *
 */

void mergeFrom(StopWatchTimeInterval other)
{

  instances += 1;
  this.endTime += (other.endTime-other.startTime);

  if ( other.maxTime > maxTime )
  {
    maxTime = other.maxTime;
  }

  if ( other.minTime < minTime )
  {
    minTime = other.minTime;
  }

}

/**
 * Gives the average time, in seconds, of all sub-intervals.
 *
 * @return
 * "Global" Average.
 *
 */

BigDecimal getAverageTime()
{

  StopWatchTimeInterval ti = this;

  int totalIntervals = instances + 1;

  BigDecimal avg;

  avg = BigDecimal.valueOf(
              (ti.endTime-ti.startTime), 3 ).divide(
                new BigDecimal( totalIntervals ),
                3,
                BigDecimal.ROUND_HALF_UP );

  return avg;

}

public int compareTo(Object other)
{

  return Long.compare(startTime, ((StopWatchTimeInterval)other).startTime);

}

/**
 * Total recorded time, in seconds.
 *
 * @return 
 * (endTime - startTime) / 1000
 *
 */

BigDecimal getTotalTime()
{

  StopWatchTimeInterval ti;

  ti = this;

  return BigDecimal.valueOf((ti.endTime-ti.startTime),3);

}

boolean isNamed()
{

  if ( name != null )
  {
    return true;
  }
  else
  {
    return false;
  }

}

/**
 * Longest recorded instance time, in seconds.
 *
 */

BigDecimal getMaxTime()
{

  StopWatchTimeInterval ti = this;

  return BigDecimal.valueOf(ti.maxTime,3);

}

/**
 * Shortest recorded instance time, in seconds.
 *
 */

BigDecimal getMinTime()
{

  StopWatchTimeInterval ti = this;

  return BigDecimal.valueOf(ti.minTime,3);

}

void recordEnd()
{

  endTime = System.currentTimeMillis();
  maxTime = this.endTime-this.startTime;
  minTime = this.endTime-this.startTime;

}

}
