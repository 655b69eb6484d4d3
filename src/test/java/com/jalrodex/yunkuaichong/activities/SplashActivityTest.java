/*
 * Checks SplashActivity routing and its dynamic shortcuts. launch builds a splash, requires that
 * it finished itself during setup, and returns the intent it started. Routing goes to
 * PrivacyActivity until false is stored under PRIVACY_KEY, then to MainActivity. Each shortcut
 * carries an entry type that MainActivity turns into its title.
 */
package com.jalrodex.yunkuaichong.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.MainActivity;
import com.jalrodex.yunkuaichong.R;
import com.jalrodex.yunkuaichong.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void routesToPrivacyUntilConsentIsStored() {
        assertEquals(PrivacyActivity.class.getName(), launch().getComponent().getClassName());
        // Storing false marks consent as given. Preferences persist within a test, so the second
        // launch reads it.
        PreferencesUtil.saveBoolean(RuntimeEnvironment.getApplication(), PrivacyActivity.PRIVACY_KEY, false);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void shortcutsOpenTheirEntryOnTheMainScreen() {
        // The splash runs its setup first, so its dynamic shortcuts exist before they are read.
        launch();
        List<ShortcutInfo> shortcuts = RuntimeEnvironment.getApplication()
                .getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        String[][] expected = {{"scan", "扫一扫"}, {"nearby", "附近电站"}};
        // Order is checked: scan must be at index 0 and nearby at index 1, and each id must equal
        // the extra it carries.
        for (int i = 0; i < 2; i++) {
            Intent intent = shortcuts.get(i).getIntent();
            assertEquals(expected[i][0], shortcuts.get(i).getId());
            assertEquals(expected[i][0], intent.getStringExtra("shortItmeType"));
            // The shortcut's own intent is fed to MainActivity, so the extra is checked end to
            // end, down to the title TextView inside TopView.
            Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            assertEquals(expected[i][1], ((TextView) main.findViewById(R.id.tv_top_title)).getText().toString());
        }
        // Without the extra, the default title remains.
        Activity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("岳慧充", ((TextView) plain.findViewById(R.id.tv_top_title)).getText().toString());
    }
}
