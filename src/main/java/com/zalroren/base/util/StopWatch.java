package com.zalroren.base.util;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.logs.MessageLog;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Nice utility for timing code segments, or projects.
 */


public class StopWatch
{

public static final int SORT_INTERVALS_BY_START_TIME = 0;
public static final int SORT_INTERVALS_BY_NAME = 1;

public Vector anonymousIntervals;
public Hashtable namedIntervals;
public String purpose = "";


//-------------------------------------------------
// <<constructor>> StopWatch
//-------------------------------------------------
/**
 * Simple, non-optimized, constructor
 * @param purpose description, or reason for this stopwatch, if any
 * @param expectedNumIntervals (approx) number of time-intervals that you
 * expect to record on this stopwatch. Used to set vector and table capacities.
 */

public StopWatch ( String purpose, int expectedNumIntervals )
{

  this.purpose = purpose;
  this.anonymousIntervals = new Vector(expectedNumIntervals);
  this.namedIntervals = new Hashtable(expectedNumIntervals);

}


//-------------------------------------------------
// <<private method>> StopWatch.allIntervals
//-------------------------------------------------
/**
 * Returns an enumeration containing all recorded time-intervals for this
 * StopWatch (anonymous and named).
 *
 * @return 
 * new Enumeration
 *
 */

private Enumeration allIntervals()
{

  Vector v = (Vector)anonymousIntervals.clone();

  Enumeration e = namedIntervals.elements();
  while ( e.hasMoreElements() )
  {
    v.addElement( e.nextElement() );
  }

  return v.elements();

}


//-------------------------------------------------
// <<public method>> StopWatch.detailedReport
//-------------------------------------------------
/**
 * Summary and interval reports to the system log, named intervals sorted
 * by name.
 */

public void detailedReport()
{

  detailedReport( SORT_INTERVALS_BY_NAME );

}


//-------------------------------------------------
// <<public method>> StopWatch.detailedReport
//-------------------------------------------------
/**
 * Summary and interval reports to the system log.
 */

public void detailedReport(int intervalSortingChoice)
{

  report ( ResSystem.getLog() );

  intervalReport( ResSystem.getLog(), intervalSortingChoice );

}


//-------------------------------------------------
// <<private method>> StopWatch.sumIntervalTimes
//-------------------------------------------------
/**
 * Calculates the (approximate) total time spent timing, so far, given
 * all recorded timer intervals. Running total. Of course does not
 * include any time spent out of the intervals, nor that incured by
 * actually creating them...
 *
 * @return
 * Total time in seconds spent in "stopped" intervals that are recorded
 * in this stopwatch
 *
 */

private BigDecimal sumIntervalTimes()
{

  BigDecimal result = ResSystem.decimalZero;

  Enumeration e = allIntervals();

  while ( e.hasMoreElements() )
  {

    StopWatchTimeInterval current = (StopWatchTimeInterval)(e.nextElement());

    result = result.add( current.getTotalTime() );

  }

  return result;

}


//-------------------------------------------------
// <<public method>> StopWatch.getPurpose
//-------------------------------------------------
/**
 * Returns the specified purpose, reason, etc for this stopwatch, if any.
 *
 * @return 
 * Purpose
 *
 */

public final String getPurpose()
{

  return purpose;

}


//-------------------------------------------------
// <<public method, synchronized>> StopWatch.intervalReport
//-------------------------------------------------
/**
 * More details... everything...
 *
 */

public synchronized void intervalReport
  ( MessageLog log, int intervalSortingChoice )
{

  StringBuffer messages = new StringBuffer ( 5000 );

  StopWatchTimeInterval ti[];

  messages.append( "Detailed Interval report" );
  messages.append( ResSystem.lineSeparator );

  // do the unnamed intervals...

  if ( !anonymousIntervals.isEmpty() )
  {

    messages.append ( ResSystem.lineSeparator );
    messages.append ( "** Anonymous Intervals **" );
    messages.append ( ResSystem.lineSeparator );
    messages.append ( ResSystem.lineSeparator );

    StopWatchTimeInterval stwti = null;
    Enumeration e = anonymousIntervals.elements();

    int counter = 0;
    while ( e.hasMoreElements() )
    {
      stwti = (StopWatchTimeInterval)(e.nextElement());
      counter++;

      messages.append
        ( "\tUnnamed Interval #" + Integer.toString(counter) );
      messages.append ( ResSystem.lineSeparator );

        messages.append
          ( "\t\tTime (secs): " + stwti.getTotalTime() );
        messages.append ( ResSystem.lineSeparator );

      messages.append ( ResSystem.lineSeparator );

    }

  }

  // do the named intervals...

  if ( !namedIntervals.isEmpty() )
  {

    messages.append ( ResSystem.lineSeparator );
    messages.append ( "** Named Intervals (unordered) **" );
    messages.append ( ResSystem.lineSeparator );
    messages.append ( ResSystem.lineSeparator );

    switch (intervalSortingChoice)
    {
      case (SORT_INTERVALS_BY_NAME):
        ti = this.namedIntervalsByName();
        break;
      case (SORT_INTERVALS_BY_START_TIME):
        ti = this.namedIntervalsByStartTime();
        break;
      default:
        throw new IllegalArgumentException
          ("Invalid sort type: " + intervalSortingChoice);
    }

    for ( int i=0; i<ti.length; i++ )
    {

      StopWatchTimeInterval stw = ti[i];

      messages.append
        ( "\tInterval name: " + stw.name );
      messages.append ( ResSystem.lineSeparator );
      messages.append
        ( "\t\tInstances  : " + (stw.instances + 1) );
      messages.append ( ResSystem.lineSeparator );
      messages.append
        ( "\t\tTot Time (secs): " + stw.getTotalTime() );
      messages.append ( ResSystem.lineSeparator );
      messages.append
        ( "\t\tMax Time (secs): " + stw.getMaxTime() );
      messages.append ( ResSystem.lineSeparator );
      messages.append
        ( "\t\tMin Time (secs): " + stw.getMinTime() );
      messages.append ( ResSystem.lineSeparator );
      messages.append
        ( "\t\tAvg Time (secs): " + stw.getAverageTime() );
      messages.append ( ResSystem.lineSeparator );
      messages.append ( ResSystem.lineSeparator );

    }

  }

  log.bulkNote ( messages.toString() );

}


//-------------------------------------------------
// <<public method, synchronized>> StopWatch.report
//-------------------------------------------------
/**
 * Nice summarizing report to the system log.
 */

public synchronized void report()
{

  report ( ResSystem.getLog() );

}


//-------------------------------------------------
// <<public method, synchronized>> StopWatch.report
//-------------------------------------------------
/**
 * Nice summarizing report to the MessageLog supplied.
 */

public synchronized void report(MessageLog log)
{

  StringBuffer messages = new StringBuffer(1000);

  BigDecimal elapsedTime = elapsedSpan();
  BigDecimal totalTimeInIntervals = sumIntervalTimes();

  messages.append("Stopwatch report (seconds)");
  messages.append(ResSystem.lineSeparator);
  messages.append("\tPurpose             : " + purpose);
  messages.append(ResSystem.lineSeparator);
  messages.append("\tTotal  Active  Time : " + totalTimeInIntervals);
  messages.append(ResSystem.lineSeparator);
  messages.append("\tTotal Intervals Time: " + elapsedTime);

  int numIntervals =
    anonymousIntervals.size() + namedIntervals.size();

  BigDecimal averageInterval;

  if ( numIntervals != 0 )
  {
    averageInterval = totalTimeInIntervals.divide
      (BigDecimal.valueOf(numIntervals),BigDecimal.ROUND_HALF_UP);
  }
  else
  {
    averageInterval = ResSystem.decimalZero;
  }

  messages.append(ResSystem.lineSeparator);
  messages.append("\tNum Intervals: " + numIntervals);

  messages.append(ResSystem.lineSeparator);
  messages.append("\tAvg. Interval: " + averageInterval);

  messages.append(ResSystem.lineSeparator);
  messages.append(ResSystem.lineSeparator);

  log.bulkNote ( messages.toString() );

}


//-------------------------------------------------
// <<public method, synchronized>> StopWatch.reset
//-------------------------------------------------
/**
 * Clears out all recorded time data in this StopWatch, anonymous and named.
 *
 */

public synchronized void reset()
{

  int ai_size = anonymousIntervals.size();

  if ( ai_size == 0 )
  {
    ai_size = 100;
  }

  anonymousIntervals = new Vector( anonymousIntervals.size() );

  int ni_size = namedIntervals.size();

  if ( ni_size == 0 )
  {
    ni_size = 100;
  }

  namedIntervals = new Hashtable( ni_size );

}


//-------------------------------------------------
// <<private method>> StopWatch.namedIntervalsByName
//-------------------------------------------------
/**
 * Simply dumps out the hashtable of named intervals into an array, where
 * it's sorted by name.
 *
 */

private StopWatchTimeInterval[] namedIntervalsByName()
{

  int i = -1;

  StopWatchTimeInterval[] ti =
    new StopWatchTimeInterval[ namedIntervals.size() ];

  Enumeration e = namedIntervals.elements();

  while ( e.hasMoreElements() )
  {
    i++;
    ti[i] = (StopWatchTimeInterval)(e.nextElement());
  }

  Sorter.sort(ti,
  new Comparer()
  {
    public int compare(Object o1, Object o2)
    {
      return ((StopWatchTimeInterval)o1).name.compareTo
        (((StopWatchTimeInterval)o2).name );
    }
  }
  );

  return ti;

}


//-------------------------------------------------
// <<private method>> StopWatch.namedIntervalsByStartTime
//-------------------------------------------------
/**
 * Simply dumps out the hashtable of named intervals into an array, where
 * it's sorted by start time.
 *
 */

private StopWatchTimeInterval[] namedIntervalsByStartTime()
{

  int i = -1;

  StopWatchTimeInterval[] ti =
    new StopWatchTimeInterval[ namedIntervals.size() ];

  Enumeration e = namedIntervals.elements();

  while ( e.hasMoreElements() )
  {
    i++;
    ti[i] = (StopWatchTimeInterval)(e.nextElement());
  }

  Sorter.sort(ti);

  return ti;

}


//-------------------------------------------------
// <<public method>> StopWatch.start
//-------------------------------------------------
/**
 * Creates a new StopWatchTimeInterval, to be used as the source for
 * recording particular elapsed-time spans.
 *
 * @return 
 * New StopWatchTimeInterval, started now.
 *
 */

public StopWatchTimeInterval start()
{

  return new StopWatchTimeInterval();

}


//-------------------------------------------------
// <<public method>> StopWatch.start
//-------------------------------------------------
/**
 * Creates a new "named" StopWatchTimeInterval, to
 * be used as the source for recording particular elapsed-time spans.
 *
 * @param stopWatchName
 * Name for recording time-interval as. Two named time-intervals with the
 * same name are actually "merged" into a single hashtable entry, which
 * still displays useful details, min, max, etc of the individual instances.
 *
 * @return 
 * New StopWatchTimeInterval, started now.
 *
 */

public StopWatchTimeInterval start(String stopWatchName)
{

  return new StopWatchTimeInterval( stopWatchName );

}


//-------------------------------------------------
// <<public method, synchronized>> StopWatch.stop
//-------------------------------------------------
/**
 * Records end time-stamp in this StopWatchTimeInterval, and adds the
 * interval to this StopWatch's master-list of all recorded intervals.
 *
 * @param activeTimeSpan
 * StopWatchTimeInterval for which to "stop" time recording.
 *
 */

public synchronized void stop(StopWatchTimeInterval activeTimeSpan)
{

  activeTimeSpan.recordEnd();

  if ( activeTimeSpan.isNamed() )
  {

    StopWatchTimeInterval twi = 
      (StopWatchTimeInterval)namedIntervals.get(activeTimeSpan.name);

    if ( twi == null )
    {
      namedIntervals.put(activeTimeSpan.name,activeTimeSpan);
    }
    else
    {
      twi.mergeFrom(activeTimeSpan);
    }

  }
  else
  {
    anonymousIntervals.addElement(activeTimeSpan);
  }

  activeTimeSpan = null;

}


//-------------------------------------------------
// <<public method>> StopWatch.toString
//-------------------------------------------------
/**
 * Nice befitting string representation of this StopWatch.
 *
 * @return "StopWatch( Running time = xyz )"
 *
 */


public synchronized String toString()
{

  StringBuffer s = new StringBuffer(100);

  s.append("StopWatch( Running time = ");
  s.append(sumIntervalTimes());
  s.append(" )");

  return s.toString();

}


//-------------------------------------------------
// <<private method>> StopWatch.elapsedSpan
//-------------------------------------------------
/**
 * The "total elapsed time" from the earliest interval start to the
 * latest interval end.
 *
 * @return
 * (How long you've been at it)
 *
 */

private BigDecimal elapsedSpan()
{

  long lowestStart = Long.MAX_VALUE;
  long highestEnd = 0;

  Enumeration e = allIntervals();

  while ( e.hasMoreElements() )
  {
    StopWatchTimeInterval twi = (StopWatchTimeInterval)(e.nextElement());
    if ( twi.startTime < lowestStart )
    {
      lowestStart = twi.startTime;
    }
    if ( twi.endTime > highestEnd )
    {
      highestEnd = twi.endTime;
    }
  }

  if ( highestEnd < lowestStart )
  {
    return BigDecimal.valueOf(0,3);
  }

  return BigDecimal.valueOf(highestEnd-lowestStart,3);

}

}
