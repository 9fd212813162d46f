/*
 * Sorted and compared like any TimedItem: equality and hashing use only the key, so label and
 * detail never affect them.
 */
package com.brarario.keypadlockscreen.main.a;

/*
Timed item of type 2 that carries a label and a detail string.
 */
public class ActionItem extends TimedItem
{
	public final String label;
	public final String detail;

	public ActionItem(String key, com.google.common.base.Optional value, long time, int priority, String label, String detail)
	{
		super(2, key, value, time, priority);

		this.label = label;
		this.detail = detail;
	}
}
