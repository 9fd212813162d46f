/*
 * Messages are added before calls; Collections.sort is stable, so items with equal times keep that
 * order under the newest-first comparison.
 */
package com.brarario.keypadlockscreen.main.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
This class merges two lists of items into one list and sorts it by time.
 */
public class ItemList
{
	public final List<TimedItem> items = new ArrayList<TimedItem>();

	public ItemList(List<LabelItem> messages, List<CopyItem> calls)
	{
		items.addAll(messages);
		items.addAll(calls);

		Collections.sort(items);
	}
}
