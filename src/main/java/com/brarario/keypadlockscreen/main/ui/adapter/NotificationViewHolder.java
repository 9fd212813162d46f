/*
 * Holds the views of one notification row and fills them from a TimedItem according to its type.
 * Type 1 is a message whose text comes from a LabelItem label, type 0 shows its key, and type 2 is
 * an ad whose icon is loaded from an ActionItem label. The constructor looks up each child view
 * once and applies the user's font color. bind then sets the icon, text, count, time and title,
 * setting visibilities explicitly because holders are reused across rows of different types.
 */
package com.brarario.keypadlockscreen.main.ui.adapter;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.a.ActionItem;
import com.brarario.keypadlockscreen.main.a.LabelItem;
import com.brarario.keypadlockscreen.main.a.TimedItem;
import com.brarario.keypadlockscreen.main.ui.view.TextViewWithFont;
import com.brarario.keypadlockscreen.main.util.UiUtils;
import com.squareup.picasso.Picasso;

class NotificationViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
{

    final NotificationAdapter adapter;
    private final ImageView iconView;
    private final TextViewWithFont timeView;
    private final TextViewWithFont titleView;
    private final TextViewWithFont textView;
    private final TextViewWithFont countView;
    private final TextViewWithFont adsInstructionView;
    private int textColor;

    public NotificationViewHolder(NotificationAdapter adapter, View root)
    {
        super(root);
        this.adapter = adapter;
        iconView = (ImageView)root.findViewById(R.id.notification_icon_image_view);
        titleView = (TextViewWithFont)root.findViewById(R.id.notification_title_text_view);
        timeView = (TextViewWithFont)root.findViewById(R.id.notification_time_text_view);
        textView = (TextViewWithFont)root.findViewById(R.id.notification_text_text_view);
        countView = (TextViewWithFont)root.findViewById(R.id.notification_count_text_view);
        adsInstructionView = (TextViewWithFont) root.findViewById(R.id.notification_ads_instruction);
        // The color is applied to the time, title, text and count views; adsInstructionView keeps
        // its layout color.
        textColor = UiUtils.getFontColor(root.getContext().getApplicationContext());
        timeView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        textView.setTextColor(textColor);
        countView.setTextColor(textColor);
    }

    /**
     * Anything more than 60000 ms (one minute) old gets a relative span with minute resolution,
     * for example a time five minutes back gives a five-minute-ago phrase. Newer or future times
     * give the just_now string.
     */
    private String formatTime(long time)
    {
        if (System.currentTimeMillis() - time > 60000L)
        {
            return (String)DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), 60000L);
        } else
        {
            return itemView.getResources().getString(R.string.just_now);
        }
    }

    /**
     * Types other than 0, 1 and 2 skip all three branches, so the icon, text and count keep
     * whatever the recycled holder showed before.
     */
    public void bind(final TimedItem item)
    {    	
        if (item.type == 1)
        {
            Picasso.with(itemView.getContext()).load(R.drawable.message).into(iconView);
            textView.setText(((LabelItem)item).label);
            adsInstructionView.setVisibility(View.GONE);
            // A priority above 1 is shown as a count, for example priority 3 gives "(3) ".
            // Otherwise the count view is hidden.
            if (item.priority > 1)
            {
                countView.setVisibility(View.VISIBLE);
                countView.setText("(" + item.priority + ") ");
            } else
            {
                countView.setVisibility(View.GONE);
            }
        } else
        if (item.type == 0)
        {
            Picasso.with(itemView.getContext()).load(R.drawable.missed).into(iconView);
            textView.setText(item.key);
            adsInstructionView.setVisibility(View.GONE);
            if (item.priority > 1)
            {
                countView.setVisibility(View.VISIBLE);
                countView.setText("(" + item.priority + ") ");
            } else
            {
                countView.setVisibility(View.GONE);
            }
        } else if (item.type == 2) {
        	Log.e("keypad", "AD");
        	// The ActionItem label is passed to Picasso as a path or URL string rather than a
        	// resource id. countView keeps its previous visibility but gets empty text.
        	Picasso.with(itemView.getContext()).load(((ActionItem)item).label).into(iconView);
            textView.setText(item.key);            
        	countView.setText("");
        	itemView.findViewById(R.id.notification_ads_instruction).setVisibility(View.VISIBLE);
        }
        // Ads get a fixed "Ad" label instead of a relative time.
        if (item.type != 2) {
        	timeView.setText(formatTime(item.time));
        } else {
        	timeView.setText("Ad");
        }               
        
        // When isPresent() is false the key doubles as the title, so type 0 rows show the key twice.
        if (item.value.isPresent())
        {
            titleView.setText((CharSequence)item.value.get());
        } else
        {
            titleView.setText(item.key);
        }
    }
}
