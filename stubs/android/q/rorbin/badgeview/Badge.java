package q.rorbin.badgeview;

import android.view.View;

/**
 * Small replacement for BadgeView's badge.
 */
public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNumber);

    void hide(boolean animate);
}
