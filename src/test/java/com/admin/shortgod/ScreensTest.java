/*
 * Drives the screens under Robolectric's paused main looper, advancing its clock to run
 * countdowns, posted banner work and timers without real waiting. Settings are written to the same
 * "setting" preferences that the screens read, with commit so each write is stored before the next
 * screen opens. Interstitial shows are counted as log entries under the "InterstitialAd" tag.
 * Started screens are read one at a time from the shadow's queue and opened with the intent they
 * came with, which chains steps together much as taps on a device would.
 */
package com.admin.shortgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * WAIT_SCREENS and WAIT_CARDS are parallel arrays, so index i pairs a screen with the card
     * that starts its countdown. The first five are the 5-second step screens and the last three
     * are the 9-second support screens.
     */
    private static final Class<?>[] WAIT_SCREENS = {ActivityOne.class, ActivityTwo.class, ActivityThree.class, ActivityFour.class,
            ActivityFive.class, ActivityApoyoOne.class, ActivityApoyoTwo.class, ActivityApoyoThree.class};
    private static final int[] WAIT_CARDS = {R.id.actOne, R.id.actTwo, R.id.actThree, R.id.actFour, R.id.actFive,
            R.id.btnApoyo, R.id.btnApoyo, R.id.btnApoyo};

    private static SharedPreferences.Editor settings() {
        // commit is used rather than apply, so each value is stored before the next screen reads
        // it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume. The idle that follows runs
        // posted work such as the banner loaders.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the card and returns the screen it starts once its countdown of the given seconds ends. */
    private static Intent waitThrough(Activity activity, int cardId, int seconds) {
        // The timer's first tick fires as soon as it starts, so the text already shows the full
        // count: 5 gives "FAVOR ESPERA 5 SEGUNDOS.".
        activity.findViewById(cardId).performClick();
        ShadowLooper.idleMainLooper();
        TextView textSecond = activity.findViewById(R.id.textSecond);
        assertEquals(View.VISIBLE, textSecond.getVisibility());
        assertEquals("FAVOR ESPERA " + seconds + " SEGUNDOS.", textSecond.getText().toString());
        // After seconds minus one (4 s for a 5-second screen) nothing has started yet. One more
        // second reaches the full duration and runs onFinish.
        ShadowLooper.idleMainLooper(seconds - 1, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, textSecond.getVisibility());
        // getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity
        // above, so a later call sees only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void mainCardOpensActivityOne() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ingresarBtn).performClick();
        assertEquals(ActivityOne.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepChainWaitsFiveSecondsAtEachStepAndReachesActivityList() {
        Class<?>[] chain = {ActivityOne.class, ActivityTwo.class, ActivityThree.class, ActivityFour.class, ActivityFive.class, ActivityList.class};
        // The cards array is one shorter than the chain, because ActivityList has no countdown
        // card. Each step opens with the intent that the previous step started.
        int[] cards = {R.id.actOne, R.id.actTwo, R.id.actThree, R.id.actFour, R.id.actFive};
        Intent intent = null;
        for (int i = 0; i < cards.length; i++) {
            Activity step = open(chain[i].asSubclass(Activity.class), intent);
            intent = waitThrough(step, cards[i], 5);
            assertEquals(chain[i + 1].getName(), intent.getComponent().getClassName());
            // The step must be finishing, since its countdown's onFinish closes it after starting
            // the next screen.
            assertTrue(step.isFinishing());
        }
    }

    @Test
    public void supportChainEndsShowingTheStoredMessage() {
        settings().putString("message_apoyo", "Gracias").commit();
        ActivityOne one = open(ActivityOne.class, null);
        one.findViewById(R.id.btnApoyo).performClick();
        Intent intent = shadowOf(one).getNextStartedActivity();
        Class<?>[] chain = {ActivityApoyoOne.class, ActivityApoyoTwo.class, ActivityApoyoThree.class, ActivityApoyoFour.class};
        // Only the first three support screens have a countdown. The fourth is opened directly and
        // checked for the stored message.
        for (int i = 0; i < 3; i++) {
            assertEquals(chain[i].getName(), intent.getComponent().getClassName());
            intent = waitThrough(open(chain[i].asSubclass(Activity.class), intent), R.id.btnApoyo, 9);
        }
        assertEquals(ActivityApoyoFour.class.getName(), intent.getComponent().getClassName());
        TextView message = open(ActivityApoyoFour.class, intent).findViewById(R.id.textView);
        assertEquals("Gracias", message.getText().toString());
    }

    @Test
    public void activityListShowsItsTextOpensTheStoredScreensAndTheSecondaryDialog() {
        settings().putString("text_list", "Lista").putString("text_code_tv", "Codigo")
                .putString("text_ott_player", "Cuenta").putString("suport_url", "https://support.example/help")
                .putString("dialog_secundario_status", "on").putString("dialog_secundario_message", "Segundo").commit();
        ActivityList list = open(ActivityList.class, null);
        assertEquals("Lista", ((TextView) list.findViewById(R.id.textView)).getText().toString());
        // The dialog already shows once open returns, because ActivityList builds it during
        // onCreate.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Segundo", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        list.findViewById(R.id.btnKing).performClick();
        // Each started intent is opened so the check can confirm that the target screen shows its
        // own stored text.
        TextView code = open(ActivityCode.class, shadowOf(list).getNextStartedActivity()).findViewById(R.id.textView);
        assertEquals("Codigo", code.getText().toString());

        list.findViewById(R.id.btnOtt).performClick();
        TextView account = open(ActivityOttplayer.class, shadowOf(list).getNextStartedActivity()).findViewById(R.id.textView);
        assertEquals("Cuenta", account.getText().toString());

        list.findViewById(R.id.soporte).performClick();
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://support.example/help", browser.getDataString());
    }

    @Test
    public void secondaryDialogStaysHiddenUnlessItsStatusIsOn() {
        // Uppercase "ON" fails the case-sensitive match, so no dialog is ever created.
        settings().putString("dialog_secundario_status", "ON").commit();
        open(ActivityList.class, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialShowsOnEveryNthLoadedChanceAndReloadsAfterClosing() {
        settings().putString("status_admob_ads", "on").putInt("admob_interstitial_interval", 2).commit();
        MainActivity main = open(MainActivity.class, null);
        // With interval 2 and a counter starting at 1, tap one raises it to 2 without a show, tap
        // two shows and resets it, tap three raises it again and tap four shows again. The fourth
        // show also needs the ad to have been reloaded after the second tap's show.
        int[] expected = {0, 1, 1, 2};
        for (int shown : expected) {
            main.findViewById(R.id.ingresarBtn).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(shown, interstitialsShown());
        }
    }

    @Test
    public void aSecondTapRestartsTheCountdownAndLeavingTheScreenCancelsIt() {
        for (int i = 0; i < WAIT_SCREENS.length; i++) {
            Activity tappedTwice = open(WAIT_SCREENS[i].asSubclass(Activity.class), null);
            tappedTwice.findViewById(WAIT_CARDS[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tappedTwice.findViewById(WAIT_CARDS[i]).performClick();
            // A second tap one second in must replace the first timer. Exactly one start after 20
            // s shows the first timer was cancelled rather than left to fire as well.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertNotNull(shadowOf(tappedTwice).getNextStartedActivity());
            assertNull(shadowOf(tappedTwice).getNextStartedActivity());

            ActivityController<? extends Activity> left = Robolectric.buildActivity(WAIT_SCREENS[i].asSubclass(Activity.class)).setup();
            left.get().findViewById(WAIT_CARDS[i]).performClick();
            // Destroying the screen partway through the countdown must cancel the timer, so no
            // start shows up even after 20 s.
            left.pause().stop().destroy();
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertNull(shadowOf(left.get()).getNextStartedActivity());
        }
    }

    @Test
    public void eachWaitScreenCountsItsInterstitialChancesAcrossVisits() {
        settings().putString("status_admob_ads", "on").putInt("admob_interstitial_interval", 2).commit();
        for (int i = 0; i < WAIT_SCREENS.length; i++) {
            int before = interstitialsShown();
            for (int visit = 0; visit < 2; visit++) {
                // Two visits at interval 2 give exactly one show per screen, whatever the other
                // screens did before. Screens before index 5 wait 5 s and the rest wait 9 s.
                waitThrough(open(WAIT_SCREENS[i].asSubclass(Activity.class), null), WAIT_CARDS[i], i < 5 ? 5 : 9);
            }
            assertEquals(before + 1, interstitialsShown());
        }
    }

    @Test
    public void supportScreensUseTheSubsidizedInterstitial() {
        // With the main interstitial id set to "0", a support screen still shows an interstitial,
        // and the logged message names the subsidized unit.
        settings().putString("status_admob_ads", "on").putString("admob_interstitial_id", "0")
                .putString("admob_interstitial_subsidized", "subsidized-unit").commit();
        waitThrough(open(ActivityApoyoOne.class, null), R.id.btnApoyo, 9);
        assertEquals(1, interstitialsShown());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains("subsidized-unit"));
    }

    @Test
    public void interstitialIdZeroOrAdsOffShowNoInterstitial() {
        settings().putString("status_admob_ads", "on").putString("admob_interstitial_id", "0").commit();
        waitThrough(open(ActivityOne.class, null), R.id.actOne, 5);
        // This case checks a second way to turn ads off: status "on" with a type other than
        // "admob". Both cases together must show nothing.
        settings().putString("status_admob_ads", "on").putString("admob_interstitial_id", "unit").putString("ads_type", "other").commit();
        waitThrough(open(ActivityOne.class, null), R.id.actOne, 5);
        assertEquals(0, interstitialsShown());
    }

    @Test
    public void bannersFillTheirContainersOnlyWhenAdsAreOnAndTheBannerIdIsNotZero() {
        int[] containers = {R.id.admob_banner, R.id.admob_banner_one, R.id.admob_banner_two, R.id.admob_banner_three};
        settings().putString("status_admob_ads", "on").commit();
        ActivityTwo filled = open(ActivityTwo.class, null);
        for (int id : containers) {
            FrameLayout container = filled.findViewById(id);
            assertEquals(View.VISIBLE, container.getVisibility());
            // When ads are on, each of the four containers holds exactly one AdView after the
            // posted loaders have run.
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
        settings().putString("admob_banner_id", "0").commit();
        ActivityTwo bannerOff = open(ActivityTwo.class, null);
        // Settings accumulate between writes, so the bannerOff screen still had status "on" and
        // was blocked only by the banner id "0".
        settings().putString("admob_banner_id", "unit").putString("status_admob_ads", "off").commit();
        ActivityTwo adsOff = open(ActivityTwo.class, null);
        for (int id : containers) {
            assertEquals(0, ((FrameLayout) bannerOff.findViewById(id)).getChildCount());
            assertEquals(0, ((FrameLayout) adsOff.findViewById(id)).getChildCount());
        }
    }
}
