// Stand-in for PlayHaven's FullScreen activity: createIntent() names the placement to show.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;

public class FullScreen extends Activity {
    public static Intent createIntent(Context context, Placement placement, int displayOptions) {
        return new Intent(context, FullScreen.class).putExtra("placement", placement.getPlacementTag()).putExtra("displayOptions", displayOptions);
    }
}
