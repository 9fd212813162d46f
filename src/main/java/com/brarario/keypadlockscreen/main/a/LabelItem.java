/*
 * The copying constructor casts its source to LabelItem to reuse its label, so it only accepts
 * LabelItem sources; any other subclass throws ClassCastException. Type code 1 is passed up.
 */
package com.brarario.keypadlockscreen.main.a;

/*
Timed item of type 1 with an additional 'label' field.
 */
public class LabelItem extends TimedItem
{
	public final String label;

	public LabelItem(TimedItem superInstance, int priority)
	{
		this(superInstance.key, superInstance.value, superInstance.time, priority,
				((LabelItem) superInstance).label);
	}

	public LabelItem(String key, com.google.common.base.Optional value, long time, int priority, String label)
	{
		super(1, key, value, time, priority);
		this.label = label;
	}
}
