/*
 * Walks a view tree depth-first and makes every TextView in it bold, keeping each one's current
 * typeface family. Implementers get styleTexts and styleTitle as default methods that forward to
 * static helpers in DefaultImpls. An implementer can therefore override styleTitle to change what
 * happens to each TextView while the walk itself stays the same.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;

/**
 * Styles the text of a view tree.
 */
public interface ActivityHost {

    default Unit styleTexts(View view) {
        return DefaultImpls.styleTexts(this, view);
    }

    default void styleTitle(TextView textView) {
        DefaultImpls.styleTitle(textView);
    }

    final class DefaultImpls {
        /**
         * Passes the view, when it is a TextView, and every TextView below it to styleTitle;
         * returns null for no view.
         */
        public static Unit styleTexts(ActivityHost host, View view) {
            // TextView is tested before ViewGroup. A non-null view that is neither is left alone
            // and still yields Unit.
            if (view instanceof TextView) {
                host.styleTitle((TextView) view);
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    // The recursion calls the static helper with host, so an overridden
                    // host.styleTitle is still used for the children.
                    styleTexts(host, vg.getChildAt(i));
                }
            } else if (view == null) {
                return null;
            }
            return Unit.INSTANCE;
        }

        public static void styleTitle(TextView textView) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
    }
}
