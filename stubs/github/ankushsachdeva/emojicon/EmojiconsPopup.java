/*
 * Stand-in for github.ankushsachdeva.emojicon.EmojiconsPopup of the emojicon library, which no
 * registry serves: a popup over the soft keyboard with a few Unicode emojis and a backspace key.
 */
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconsPopup extends PopupWindow {

	private static final String[] EMOJIS = { "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDC4D", "\u2764" };
	private static final String BACKSPACE = "\u232B";

	private final View rootView;
	private final int defaultHeight;
	private int keyBoardHeight = 0;
	private boolean isOpened = false;
	private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;
	private EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
	private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;

	public interface OnSoftKeyboardOpenCloseListener {
		void onKeyboardOpen(int keyBoardHeight);

		void onKeyboardClose();
	}

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	public EmojiconsPopup(View rootView, Context context) {
		super(context);
		this.rootView = rootView;
		this.defaultHeight = (int) (250 * context.getResources().getDisplayMetrics().density);
		// Seven emoji keys in one row, with backspace as the last child; the library's popup
		// instead pages through emoji categories in grids.
		LinearLayout keys = new LinearLayout(context);
		for (final String emoji : EMOJIS) {
			keys.addView(newKey(context, emoji, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onEmojiconClickedListener != null)
						onEmojiconClickedListener.onEmojiconClicked(new Emojicon(emoji));
				}
			}));
		}
		keys.addView(newKey(context, BACKSPACE, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onEmojiconBackspaceClickedListener != null)
					onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
			}
		}));
		setContentView(keys);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(defaultHeight);
	}

	private static TextView newKey(Context context, String text, View.OnClickListener listener) {
		TextView key = new TextView(context);
		key.setText(text);
		key.setTextSize(28);
		key.setPadding(12, 12, 12, 12);
		key.setOnClickListener(listener);
		return key;
	}

	/** Watches the root view's layout for the soft keyboard opening and closing, and takes its height. */
	public void setSizeForSoftKeyboard() {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				rootView.getWindowVisibleDisplayFrame(visible);
				int heightDifference = rootView.getRootView().getHeight() - visible.bottom;
				if (heightDifference > 100) {
					keyBoardHeight = heightDifference;
					setHeight(keyBoardHeight);
					if (!isOpened && onSoftKeyboardOpenCloseListener != null)
						onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyBoardHeight);
					isOpened = true;
				} else if (isOpened) {
					isOpened = false;
					if (onSoftKeyboardOpenCloseListener != null)
						onSoftKeyboardOpenCloseListener.onKeyboardClose();
				}
			}
		});
	}

	public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
		this.onSoftKeyboardOpenCloseListener = listener;
	}

	public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
		this.onEmojiconClickedListener = listener;
	}

	public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
		this.onEmojiconBackspaceClickedListener = listener;
	}

	/** Shows the popup over the bottom of the root view, at the keyboard's height once one has been measured. */
	public void showAtBottomPending() {
		// Shows at once, at the 250dp default until a keyboard height has been measured; the
		// library's popup instead waits for the keyboard to open when it is closed.
		setHeight(keyBoardHeight > 0 ? keyBoardHeight : defaultHeight);
		showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}
}
