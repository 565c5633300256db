package com.albetix.quanzi.view.hnbview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that breaks each paragraph into lines at character boundaries so that every line fits its width.
 */

public class HnbTextView extends TextView {
	private boolean autoSplit = true;// Whether to split the text into lines automatically.


	public HnbTextView(Context context) {
		super(context);
	}


	public HnbTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public HnbTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Set whether to split the text into lines automatically.
	 * 
	 * @param enabled
	 *            true to split the text automatically.
	 */

	public void setAutoSplitEnabled(boolean enabled) {
		this.autoSplit = enabled;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Splitting needs the real width, so it runs only when both sizes are exact and the view
		// has been laid out before.
		if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
				&& View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY && getWidth() > 0 && getHeight() > 0) {
			if (autoSplit) {
				String newText = splitText(this);
				if (!TextUtils.isEmpty(newText)) {
					// An empty result means there is nothing to set.
					setText(newText);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/**
	 * Breaks each paragraph of the text into lines that fit the view width.
	 * 
	 * @param view
	 * @return If return empty string presentation don't need reset the TextView text.
	 */
	private String splitText(TextView view) {
		String oldText = view.getText().toString();
		Paint paint = view.getPaint();
		/**
		 * Get the maximum width of each line.
		 */
		float maxWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();

		// Carriage returns are dropped, and each line break starts a new paragraph.
		String[] paragraphs = oldText.replaceAll("\r", "").split("\n");
		StringBuilder builder = new StringBuilder();
		for (String paragraph : paragraphs) {
			if (paint.measureText(paragraph) <= maxWidth) {
				builder.append(paragraph);
			}
			else {
				final int length = paragraph.length();
				/**
				 * Width of the current line.
				 */
				float lastMaxWidth = 0;
				for (int charIndex = 0; charIndex != length; charIndex++) {
					char s = paragraph.charAt(charIndex);
					/**
					 * Add the width of each char in turn.
					 */
					float charWidth = paint.measureText(String.valueOf(s));
					lastMaxWidth = lastMaxWidth + charWidth;
					// The char that overflows starts the next line and is measured again there.
					// With maxWidth 100 and chars 30 wide, "abcd" becomes "abc\nd".
					if (lastMaxWidth > maxWidth && lastMaxWidth > charWidth) {
						builder.append("\n");
						lastMaxWidth = 0;
						charIndex -= 1;
					}
					else {
						builder.append(s);
					}
				}
			}
			// Every paragraph, fitted or broken, ends with a break.
			builder.append("\n");
		}

		/**
		 * Remove the last newline.
		 */
		if (!oldText.endsWith("\n")) {
			// The break added after the last paragraph is removed unless the text ended with one.
			// Empty text thus yields "" and setText is skipped.
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}
}
