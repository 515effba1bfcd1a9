/*
 * Sorts arrays and Vectors in place with a recursive quicksort that partitions an inclusive index
 * range around its middle element. An optional companion array or Vector is swapped at the same
 * indexes, so paired entries stay aligned. Convenience overloads fill in the full range, ascending
 * order or a comparer, then call one of two core methods that share the algorithm. The Ascii
 * methods compare with String.compareTo, and the case-insensitive one sorts lowercased copies as
 * keys while the original strings ride along as the companion.
 */
package com.zalroren.base.util;

import java.util.Vector;

/**
 * Class whose static methods provide a number of arrays and vector
 * sorting methods
 *
 */

public class Sorter
{

private final static
boolean ASCENDING = true;

private final static
boolean DESCENDING = false;

// Comparison functors
private static Comparer STRING_COMPARER =
  new Comparer()
  {
    public
    int compare ( Object key1, Object key2 )
    {
      return ((String)key1).compareTo((String)key2);
    }
  }
;

private static Comparer NATURAL_COMPARER =
  new Comparer()
  {
    public
    int compare ( Object key1, Object key2 )
    {
      return ((Comparable)key1).compareTo(key2);
    }
  }
;

/**
 * The right bound is inclusive, so the whole array is 0 to a.length-1.
 */
public static void sort(Comparable[] a)
{

 sort (a, null, 0, a.length-1, ASCENDING);

}

public static void sort(Comparable[] a, Object[] companion, 
  int left, int right, boolean ascending)
{

  sort (a,companion,left,right,ascending,NATURAL_COMPARER);

}

public static 
void sort ( Comparable[] a, int left, int right, boolean ascending )
{

  sort (a,null,left,right,ascending,NATURAL_COMPARER);

}

/**
 * Trace for {3,1,2}: the pivot is a[1]=1. The left scan stops at 3 and the right scan stops at 1,
 * so they swap to {1,3,2} and cross. Only [1,2] recurses, where pivot 3 swaps with 2, giving
 * {1,2,3}.
 */
public static void sort(Object a[], Object[] companion,
  int left, int right, boolean ascending, Comparer comparer)
{

  // This checks the length of the whole array, not of the requested range.
  if ( (a == null) || (a.length < 2) )
  {
    return;
  }

  int index_on_left = left,
      index_on_right = right;

  Object crossover,
         swap,
         swap2;

  // The pivot value is held apart, so swaps that move its slot don't change what is compared
  // against.
  crossover = a[(left+right)/2];

  do
  {

    // Ascending scans skip elements already on the correct side of the pivot, and descending flips
    // both tests. The bound checks stop each scan at the edge of the range.
    if ( ascending )
    {
      while ( (index_on_left < right) &&
        (comparer.compare(crossover,a[index_on_left]) > 0 ) )
      {
        index_on_left++;
      }

      while ( (index_on_right > left) &&
        (comparer.compare(crossover,a[index_on_right]) < 0) )
      {
        index_on_right--;
      }
    }
    else
    {
      while ( (index_on_left < right) &&
        (comparer.compare(crossover,a[index_on_left]) < 0 ) )
      {
        index_on_left++;
      }

      while ( (index_on_right > left) &&
        (comparer.compare(crossover,a[index_on_right]) > 0 ) )
      {
        index_on_right--;
      }
    }

    // if indexes haven't passed each other, must interchange objects at the
    // indexes...

    if ( index_on_left < index_on_right )
    {
      // The companion is only indexed here, so it must be at least as long as the right index.
      swap = a[index_on_left];
      a[index_on_left] = a[index_on_right];
      a[index_on_right] = swap;
      if ( companion != null )
      {
        swap2 = companion[index_on_left];
        companion[index_on_left] = companion[index_on_right];
        companion[index_on_right] = swap2;
      }
    }

    // Stepping both indexes after an exchange, or when they meet, ensures progress. The loop ends
    // with index_on_right below index_on_left.
    if ( index_on_left <= index_on_right )
    {
      index_on_left++;
      index_on_right--;
    }

  } while ( index_on_left <= index_on_right );

  // Each side recurses only when it spans at least two indexes.
  if ( left < index_on_right )
  {
    sort(a, companion, left, index_on_right, ascending, comparer);
  }

  if ( index_on_left < right )
  {
    sort(a, companion, index_on_left, right, ascending, comparer);
  }

}

public static 
void sort ( Object a[], int left, int right, boolean ascending,
  Comparer comparer )
{

  sort ( a, null, left, right, ascending, comparer );

}

public static void sort(Object a[], Comparer comparer)
{

  sort(a, null, 0, a.length-1, ASCENDING, comparer);

}

public static 
void sort ( Vector a, int left, int right, boolean ascending,
  Comparer comparer )
{

  sort ( a, null, left, right, ascending, comparer );

}

public static void sort(Vector a, Comparer comparer)
{

  sort(a, null, 0, a.size()-1, ASCENDING, comparer);

}

// Vector version of the same algorithm...
public static void sort(Vector a, Vector companion,
  int left, int right, boolean ascending, Comparer comparer)
{

  // Same partitioning as the array version, using elementAt and setElementAt.
  if ( (a == null) || (a.size() < 2) )
  {
    return;
  }

  int index_on_left = left,
      index_on_right = right;

  Object crossover,
         swap,
         swap2;

  crossover = a.elementAt ( (left+right) / 2 );

  do
  {

    if ( ascending )
    {
      while ( (index_on_left < right) &&
        (comparer.compare(crossover,a.elementAt(index_on_left)) > 0 ) )
      {
        index_on_left++;
      }

      while ( (index_on_right > left) &&
        (comparer.compare(crossover,a.elementAt(index_on_right)) < 0) )
      {
        index_on_right--;
      }
    }
    else
    {
      while ( (index_on_left < right) &&
        (comparer.compare(crossover,a.elementAt(index_on_left)) < 0 ) )
      {
        index_on_left++;
      }

      while ( (index_on_right > left) &&
        (comparer.compare(crossover,a.elementAt(index_on_right)) > 0 ) )
      {
        index_on_right--;
      }
    }

    // if indexes haven't passed each other, must interchange objects at the
    // indexes...

    if ( index_on_left < index_on_right )
    {
      swap = a.elementAt(index_on_left);
      a.setElementAt ( a.elementAt(index_on_right), index_on_left );
      a.setElementAt ( swap, index_on_right );
      if ( companion != null )
      {
        swap2 = companion.elementAt(index_on_left);
        companion.setElementAt
          ( companion.elementAt(index_on_right), index_on_left );
        companion.setElementAt
          ( swap2, index_on_right );
      }
    }

    if ( index_on_left <= index_on_right )
    {
      index_on_left++;
      index_on_right--;
    }

  } while ( index_on_left <= index_on_right );

  if ( left < index_on_right )
  {
    sort(a, companion, left, index_on_right, ascending, comparer);
  }

  if ( index_on_left < right )
  {
    sort(a, companion, index_on_left, right, ascending, comparer);
  }

}

public static 
void sortAscii ( String[] a )
{

  sortAscii ( a, 0, a.length-1, ASCENDING );

}

public static 
void sortAscii ( String[] a, int left, int right, boolean ascending )
{

  sort (a,null,left,right,ascending,STRING_COMPARER);

}

public static
void sortAsciiIgnoreCase ( String[] a )
{

  sortAsciiIgnoreCase ( a, 0, a.length-1, ASCENDING );

}

public static
void sortAsciiIgnoreCase
  (String[] a, int left, int right, boolean ascending)
{

  if ( (a == null) || a.length < 2 )
  {
    return;
  }

  // Keys are built for every element, not just the range, so their indexes match those of a, which
  // is passed as the companion. The original strings end up in case-insensitive order, and the key
  // array is then dropped.
  String lowercase[] = new String[a.length];

  for ( int i=0; i<a.length; i++ )
  {
    lowercase[i] = StringFunctions.toLowerCase( a[i] );
  }

  // sorts the lowercase keys, carrying the original strings along
  sort(lowercase,a,left,right,ascending,STRING_COMPARER);

}
}
