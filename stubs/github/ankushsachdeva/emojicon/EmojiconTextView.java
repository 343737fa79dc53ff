/*
 * Stand-in for github.ankushsachdeva.emojicon.EmojiconTextView of the emojicon library, which no
 * registry serves: a TextView that shows emojis as the platform's Unicode text.
 */
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
