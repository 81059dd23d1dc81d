/*
 * Default method that staggers a fade-in over a group's direct children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public interface ToolbarAnimHost {

    /**
     * Fades in each child of the group, each a little after the one before it.
     */
    default void animateViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            Animation an = AnimationUtils.loadAnimation(child.getContext(), android.R.anim.fade_in);
            // Each position adds 80 ms, so the fourth child starts 240 ms after the first.
            // Grandchildren are not animated separately.
            an.setStartOffset(i * 80L);
            child.startAnimation(an);
        }
    }
}
