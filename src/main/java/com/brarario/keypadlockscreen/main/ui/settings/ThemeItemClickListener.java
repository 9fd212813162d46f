/*
 * On a tap, returns the tapped position to whoever started ThemesActivity under the extra
 * "com.brarario.keypadlockscreen.extrathemeid" with RESULT_OK, then finishes it.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

    final ThemesActivity activity;

    ThemeItemClickListener(ThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent data = new Intent();
        // The position is sent as is, not mapped to a resource id.
        data.putExtra("com.brarario.keypadlockscreen.extrathemeid", position);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
