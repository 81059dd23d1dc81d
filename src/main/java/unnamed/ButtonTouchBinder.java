package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import kotlin.Unit;

public interface ButtonTouchBinder {

	final class TouchHelpers {
		/**
		 * Buttons get a press listener and are not descended into; every other child is searched
		 * recursively.
		 */
		public static Unit bindButtons(final ButtonTouchBinder binder, 
			View view) {
			ViewGroup vg = (view instanceof ViewGroup ? (ViewGroup) 
				view : null);
			if (vg != null) {
				int childCount = vg.getChildCount();
				for (int i = 0; i < childCount; ++i) {
					View v = vg.getChildAt(i);
					Button btn  = (v instanceof Button ? (Button) v : null);
					if (btn != null) {
						btn.setOnTouchListener(new ButtonPressListener(btn));
						continue;
					}
					bindButtons(binder, v);
				}
				return Unit.INSTANCE;
			}
			return null;
		}
	}
}
