/*
 * Each append adds a piece to one shared builder and covers just that range with a size span and a
 * colour span, plus a click span without underline when a listener is given; parse then puts the
 * whole text on a TextView.
 */
package com.evmerel.android.app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds one text from pieces, each in its own size (px) and colour, a piece optionally clickable,
 * and sets it on a TextView.
 */
public class TextParser {

	private final SpannableStringBuilder text = new SpannableStringBuilder();

	public void append(String piece, int sizePx, int color) {
		append(piece, sizePx, color, null);
	}

	public void append(String piece, int sizePx, int color, final View.OnClickListener listener) {
		// start and end bracket only the new piece, and EXCLUSIVE_EXCLUSIVE keeps later appended
		// pieces from taking its spans.
		int start = text.length();
		text.append(piece == null ? "" : piece);
		int end = text.length();
		text.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (listener != null) {
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					listener.onClick(widget);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}
			}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void parse(TextView view) {
		view.setText(text);
		// LinkMovementMethod is what makes the click spans answer taps; it is set even when no
		// piece is clickable.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
