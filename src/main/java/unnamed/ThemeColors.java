/*
 * A shared, fixed-size list of five opaque ARGB colours, picked by index in ActivityUtils.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ThemeColors {
    public static final ThemeColors INSTANCE = new ThemeColors();
    public final List<Integer> colors = Arrays.asList(0xFFD81B60, 0xFF8E24AA, 0xFF3949AB, 0xFF00897B, 0xFFF4511E);
}
