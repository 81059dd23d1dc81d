/*
 * Colors toolbar views by tag, using one color taken from the ThemeColors palette. visitView walks
 * a view's children and calls initColor then visitView on each, so the whole subtree below the
 * starting view is tinted but the starting view itself is not. A view tagged "toolbar" gets the
 * color as its background. A TextView tagged "toolbar_tint" gets it as an SRC_IN filter on each
 * compound drawable.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public interface ToolbarTinter {

	default void initColor(View view) {
		TintHelpers.applyToolbarTint(view);
	}

	default Unit visitView(View view) {
		return TintHelpers.tintChildren(this, view);
	}

	final class TintHelpers {
        public static void applyToolbarTint(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            ThemeColors palette = ThemeColors.INSTANCE;
            palette.getClass();
            // The index comes from the hash of a fixed string modulo the palette size, so the same
            // palette entry is picked on every call.
            int index = Math.abs("Pink Panther - Pinkadelic Pursuit".hashCode());
            List<Integer> colors = palette.colors;
            int color = colors.get(index % colors.size()).intValue();
            // areEqual accepts a null tag, so untagged views match neither branch and are left
            // unchanged.
            if (Intrinsics.areEqual(view.getTag(), "toolbar")) {
                view.setBackgroundColor(color);
            } else if (Intrinsics.areEqual(view.getTag(), "toolbar_tint")) {
                TextView tv = (view instanceof TextView ? (TextView) view : null);
                if (tv != null) {
                    Drawable[] compoundDrawablesRelative 
                        = tv.getCompoundDrawablesRelative();
                    if (compoundDrawablesRelative != null) {
                        for (Drawable next : compoundDrawablesRelative) {
                            if (next != null) {
                                // SRC_IN replaces each drawable's color with the chosen one while
                                // keeping the drawable's transparency.
                                next.setColorFilter(
										new PorterDuffColorFilter(
											color,
											PorterDuff.Mode.SRC_IN
										)
									);
                            }
                        }
                    }
                }
            }
        }

        public static Unit tintChildren(final ToolbarTinter tinter, 
				View view) {
            ViewGroup vg = (view instanceof ViewGroup ? (ViewGroup) view : null);
            if (vg != null) {
                int childCount = vg.getChildCount();
                for (int i = 0; i<childCount; ++i) {
                    View v = vg.getChildAt(i);
                    Intrinsics.checkNotNullExpressionValue(v, "v");
                    tinter.initColor(v);
                    tinter.visitView(v);
                }
                return Unit.INSTANCE;
            }
            // Views that aren't ViewGroups return null; the recursive call in tintChildren ignores
            // the value.
            return null;
        }
    }
}
