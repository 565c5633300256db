// Stand-in for the rockerhieu emojicon library's EmojiconGridFragment (not served by any registry): only its
// click listener interface is used; the grid itself is built by the EmojiconsFragment stand-in.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
