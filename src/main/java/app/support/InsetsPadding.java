/*
 * Pads a view by the system bar insets each time insets are dispatched, replacing its previous
 * padding.
 */
package app.support;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class InsetsPadding {

    public static void applyEdgeInsets(View root) {
        if (root == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(root,
                (v, insets) -> applyInsetsPadding(v, insets));
    }

    private static WindowInsetsCompat applyInsetsPadding(View v, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets bars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning the insets unconsumed lets child views receive them too.
        return insets;
    }
}
