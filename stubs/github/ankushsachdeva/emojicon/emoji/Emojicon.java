/*
 * Stand-in for github.ankushsachdeva.emojicon.emoji.Emojicon of the emojicon library, which no
 * registry serves: one emoji, as Unicode text.
 */
package github.ankushsachdeva.emojicon.emoji;

public class Emojicon {

	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
