// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package logging;

import android.util.Log;

public class Logger {

    public static void log(String format, Object... args) {
        Log.d("PremiumHelper", String.format(format, args));
    }
}
