// Stand-in for Toro's im.ene.toro.ToroUtil (Toro is not served by a registry).
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ToroUtil {
    /** The part (0..1) of the player's view that lies inside the parent's bounds. */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View view = player.getPlayerView();
        if (!(parent instanceof ViewGroup) || view.getWidth() <= 0 || view.getHeight() <= 0) return 0f;
        ViewGroup group = (ViewGroup) parent;
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        try {
            group.offsetDescendantRectToMyCoords(view, rect);
        } catch (IllegalArgumentException notADescendant) {
            return 0f;
        }
        if (!rect.intersect(0, 0, group.getWidth(), group.getHeight())) return 0f;
        return rect.width() * (float) rect.height() / (view.getWidth() * (float) view.getHeight());
    }
}
