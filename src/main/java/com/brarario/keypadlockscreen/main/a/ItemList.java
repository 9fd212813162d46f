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

	public ItemList(List<LabelItem> labels, List<CopyItem> actions)
	{
		items.addAll(labels);
		items.addAll(actions);

		Collections.sort(items);
	}
}
