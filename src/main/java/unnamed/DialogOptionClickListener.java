/*
 * Handles a choice in a list dialog in one of two ways set by mode, with the clicked index i
 * selecting the entry. Mode 0 turns the chosen list string into an app identifier and opens a
 * store page for it with a view intent. Any other mode treats the payload as a File array and
 * hands the chosen file to the host's ROM picker.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldeza.games.MainActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {

    public final DrawerHost owner;
    public final Object payload;
	public final int mode;

    public DialogOptionClickListener(DrawerHost owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(mode) {
            case 0:
                // Mode 0 requires owner to be a MainActivity and payload a List of Strings; other
                // types throw ClassCastException.
                MainActivity activity = (MainActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(payload, "payload");
                try {
                    // Dashes, spaces and plus signs become underscores before lowercasing, so
                    // "Super Game-2 +" becomes "super_game_2__".
                    String string = StringUtils.replaceChar(StringUtils.replaceChar(StringUtils.replaceChar((String) 
							((List)payload).get(i), 
							'-', 
							'_'), 
						' ', 
						'_'), 
					'+', 
					'_');
                    String lowerCase = string.toLowerCase(Locale.ROOT);
                    Intrinsics
						.checkNotNullExpressionValue(lowerCase, 
							"this as java.lang.String).toLowerCase(Locale.ROOT)");
                    // Inserts an "a" after any dot followed by a digit, so "game.2" becomes
                    // "game.a2"; no dot-separated segment then starts with a digit, as Android
                    // package names require.
                    Pattern compile = Pattern
						.compile("\\.(\\d)");
					Intrinsics.checkNotNullExpressionValue(compile, 
						"compile(pattern)");
                    String replaced = compile.matcher(lowerCase)
						.replaceAll(".a$1");
                    Intrinsics.checkNotNullExpressionValue(replaced, 
						"nativePattern.matcher(in…).replaceAll(replacement)");
                    // The identifier is appended to a fixed package prefix after
                    // StringConstants.storeUrl.
                    Uri parse = Uri.parse(StringConstants.storeUrl + 
						"com.veldeza." + replaced);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, 
						parse));
                    return;
                } catch (ActivityNotFoundException e) {
                    return;
                }
            default:
                DrawerHost host = owner;
                // Here payload must be a File array, and an index past its end throws
                // ArrayIndexOutOfBoundsException.
                File[] dir = (File[]) payload;
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(dir, "dir");
                host.showRomPicker(dir[i]);
        }
    }
}
