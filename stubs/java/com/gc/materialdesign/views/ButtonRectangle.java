// Stand-in for MaterialDesignLibrary's ButtonRectangle (not served by any registry): a plain Button.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonRectangle extends Button {
	public ButtonRectangle(Context context) {
		super(context);
	}

	public ButtonRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
