/*
 * Adds a small label as the first child in the constructor. When an EditText child is added later,
 * the label takes that field's hint, and a text watcher shows the label whenever the field holds
 * text.
 */
package com.bm.qianba.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Container for an EditText: once text is entered, the field's hint floats above it as a small label.
 */
public class FloatLabeledEditText extends LinearLayout {
	private final TextView label;

	public FloatLabeledEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		label = new TextView(context);
		label.setTextSize(12);
		// INVISIBLE rather than GONE keeps the label's space, so the field doesn't jump when the
		// label appears.
		label.setVisibility(INVISIBLE);
		addView(label);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (child instanceof EditText) {
			// The hint is copied once, when the child is added; a hint changed later isn't
			// followed.
			label.setText(((EditText) child).getHint());
			((EditText) child).addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					label.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
				}
			});
		}
	}
}
