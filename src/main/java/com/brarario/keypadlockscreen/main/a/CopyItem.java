/*
 * The copying constructor takes key, value and time from any TimedItem subclass and drops that
 * item's extra fields, such as label.
 */
package com.brarario.keypadlockscreen.main.a;

/*
Timed item of type 0 without extra fields; can be built from another item
with a new priority.
 */
public class CopyItem extends TimedItem
{
	public CopyItem(TimedItem source, int priority)
	{
		this(source.key, source.value, source.time, priority);
	}

	public CopyItem(String key, com.google.common.base.Optional value, long time, int priority)
	{
		super(0, key, value, time, priority);
	}
}
