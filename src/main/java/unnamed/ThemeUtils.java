/*
 * Reads the dark-mode flag from a context's current configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeUtils {
    /**
     * Follows the system's dark mode (uiMode).
     */
    public static boolean isDarkMode(Context context) {
        // The mask isolates the night bits of uiMode, which also holds the UI mode type.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
