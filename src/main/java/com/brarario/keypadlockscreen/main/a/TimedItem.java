/*
 * Items sort newest first through compareByTime, while equals and hashCode look only at the key.
 * Two items with the same key but different times are therefore equal, yet they are not tied in
 * sort order.
 */
package com.brarario.keypadlockscreen.main.a;

/*
Base class for items identified by a key and ordered by time.
 */
public abstract class TimedItem implements Comparable<TimedItem>
{
	public final int type;
	public final String key;
	public final com.google.common.base.Optional value;
	public final long time;
	public int priority;

	public TimedItem(int type, String key, com.google.common.base.Optional value, long time, int priority)
	{
		this.type = type;
		this.key = key;
		this.value = value;
		this.time = time;
		this.priority = priority;
	}

	/**
	 * Example: times 200 and 100 give -1, so 200 sorts first; explicit comparisons avoid the
	 * overflow that subtracting longs could cause.
	 */
	public int compareByTime(TimedItem other)
	{
		// descending order (latest to earliest)
		return (time == other.time) ? 0 : ((time > other.time) ? -1 : 1);
	}

	@Override
	public int compareTo(TimedItem o)
	{
		return compareByTime(o);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof TimedItem && key.equals(((TimedItem) o).key);
	}

	@Override
	public int hashCode()
	{
		return key.hashCode();
	}
}
