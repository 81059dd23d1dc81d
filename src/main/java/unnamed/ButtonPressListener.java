/*
 * Touch listener for press feedback: the button drops to 60% opacity on ACTION_DOWN and returns to
 * full opacity on ACTION_UP or ACTION_CANCEL. Returning false leaves click handling to the button
 * itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Dims a button while it is pressed; the touch goes on to the button.
 */
public final class ButtonPressListener implements View.OnTouchListener {
    public final Button button;

    public ButtonPressListener(Button button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getActionMasked strips the pointer index, so the codes compare correctly during
        // multi-touch.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            button.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            button.setAlpha(1f);
        }
        return false;
    }
}
