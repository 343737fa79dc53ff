/*
 * Stand-in for github.ankushsachdeva.emojicon.EmojiconGridView of the emojicon library, which no
 * registry serves: it only holds the listener of a tapped emoji.
 */
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconGridView {

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}
}
