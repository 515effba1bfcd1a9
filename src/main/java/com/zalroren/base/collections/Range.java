/*
 * Holds an integer interval stored as closed bounds, together with the RangeList that created it.
 */
package com.zalroren.base.collections;

class Range
{
    private int start;

    private int end;

    boolean inclusive;

    final RangeList owner;

    public Range(RangeList rangelist, int start, int end,
            boolean inclusive)
    {
        owner = rangelist;
        setRange(start, end, inclusive);
    }

    /**
     * An exclusive range is stored shrunk by one at each end so that contains always tests closed
     * bounds: (2, 5, false) becomes 3 to 4, while (2, 3, false) becomes 3 to 2 and contains
     * nothing.
     */
    public void setRange(int start, int end, boolean inclusive)
    {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
        if (!this.inclusive)
        {
            this.start++;
            this.end--;
        }
    }

    public void setRange(int start, int end)
    {
        setRange(start, end, inclusive);
    }

    public Range(RangeList rangelist, int start, int end)
    {
        owner = rangelist;
        setRange(start, end, true);
    }

    public boolean contains(int value)
    {
        if (value < start || value > end)
        {
            return false;
        }
        return true;
    }
}
