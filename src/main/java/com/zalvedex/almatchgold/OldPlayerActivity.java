package com.zalvedex.almatchgold;

import android.os.Bundle;

/**
 * Watch and Chat: the OldFullScreenPlayerActivity with the channel's live comments (LiveCommentsFragment,
 * which reads the int extra channel_id) in the pane under the player.
 */
public class OldPlayerActivity extends OldFullScreenPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comments_pane, new LiveCommentsFragment())
                    .commit();
        }
        // Opens in the portrait layout, where the comments show under the player.
        findViewById(R.id.exo_fullscreen_icon).performClick();
    }
}
