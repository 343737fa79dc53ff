/*
 * Stand-in for github.ankushsachdeva.emojicon.EmojiconEditText of the emojicon library, which no
 * registry serves: an EditText that shows emojis as the platform's Unicode text.
 */
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
