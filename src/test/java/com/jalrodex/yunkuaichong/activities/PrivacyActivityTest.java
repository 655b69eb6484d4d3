/*
 * Robolectric checks of the privacy consent page as reached from the splash screen. Each test
 * builds a fresh page from the intent SplashActivity started, then drives its views directly. The
 * tests cover the agreement links in two texts, the agree and info panel toggle, storing consent
 * and opening MainActivity, the refusal dialog, and key handling.
 */
package com.jalrodex.yunkuaichong.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.MainActivity;
import com.jalrodex.yunkuaichong.R;
import com.jalrodex.yunkuaichong.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private Activity page;

    @Before
    public void openFromSplash() {
        // Each Robolectric test starts with empty preferences, so the splash routes here rather
        // than to MainActivity, as SplashActivityTest checks.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        page = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void eachTitleIsColouredAndOpensItsAgreement() {
        String[][] links = {
                {"岳慧充用户协议", "https://static.charge-app.example/agr/server-agreement.html"},
                {"用户隐私协议", "https://static.charge-app.example/agr/privacy-agreement.html"}};
        // Both content texts must carry both links.
        for (int id : new int[]{R.id.tv_privacy_content_1, R.id.tv_privacy_content_3}) {
            TextView textView = page.findViewById(id);
            Spanned text = (Spanned) textView.getText();
            for (String[] link : links) {
                // Each title is searched with its surrounding book-title marks, so start is the
                // index of the opening mark.
                int start = text.toString().indexOf("《" + link[0] + "》");
                // Asking for spans over one character at start returns only spans covering the
                // opening mark; spans[0] fails the test if there are none.
                ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
                ForegroundColorSpan[] colours = text.getSpans(start, start + 1, ForegroundColorSpan.class);
                // The clickable span must include both marks: a six-character title found at index
                // 0 must end at 0 + 6 + 2 = 8.
                assertEquals(start + link[0].length() + 2, text.getSpanEnd(spans[0]));
                assertEquals(0xFF1779FF, colours[0].getForegroundColor());
                spans[0].onClick(textView);
                // getNextStartedActivity removes the intent it returns, so each link's click is
                // checked against its own intent.
                Intent intent = shadowOf(page).getNextStartedActivity();
                assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(link[0], intent.getStringExtra("title"));
                assertEquals(link[1], intent.getStringExtra("url"));
            }
        }
    }

    @Test
    public void agreeShowsTheInfoPanelAndBackReturns() {
        // Agreeing swaps the main view for the info panel; the panel's back button swaps them
        // back.
        page.findViewById(R.id.btn_privacy_agree).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.privacy_main_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_privacy_info_view).getVisibility());
        page.findViewById(R.id.privacy_info_back).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.privacy_main_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_privacy_info_view).getVisibility());
    }

    @Test
    public void confirmStoresConsentAndOpensTheMainScreen() {
        page.findViewById(R.id.btn_privacy_agree).performClick();
        page.findViewById(R.id.btn_privacy_info_know).performClick();
        // With a default of true, reading false proves the page stored false under PRIVACY_KEY,
        // which is the value that counts as consent.
        assertFalse(PreferencesUtil.readBoolean(page, PrivacyActivity.PRIVACY_KEY, true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After starting MainActivity the privacy page finishes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void refuseAsksFirstAndOkClosesTheApp() {
        page.findViewById(R.id.btn_privacy_disagree).performClick();
        // The refusal builds a new dialog, read back as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拒绝协议将无法使用岳慧充app",
                ((TextView) dialog.findViewById(R.id.tv_tip_msg)).getText().toString());
        // Cancel only dismisses the dialog and leaves the page open.
        dialog.findViewById(R.id.btn_tip_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        // A second refusal builds another dialog; pressing its OK finishes the page.
        page.findViewById(R.id.btn_privacy_disagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_ok).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backAndOtherKeysAreSwallowed() {
        // Back and an unrelated key both report handled and leave the page open, so the user
        // cannot leave it that way.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(page.isFinishing());
    }
}
