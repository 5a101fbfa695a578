package com.solsato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SolsaToPrefs", Context.MODE_PRIVATE);
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void assertOpens(Activity from, Object[][] clicks) {
        for (Object[] click : clicks) {
            from.findViewById((Integer) click[0]).performClick();
            assertEquals(((Class<?>) click[1]).getName(), nextStarted(from));
        }
    }

    @Test
    public void splashOpensLoginWithoutTokenAndMainActivityWithIt() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Login.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        prefs().edit().putString("AUTH_TOKEN", "token").commit();
        Splash loggedIn = Robolectric.setupActivity(Splash.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(loggedIn));
        assertTrue(loggedIn.isFinishing());
    }

    @Test
    public void mainActivityButtonsOpenTheirScreens() {
        assertOpens(Robolectric.setupActivity(MainActivity.class), new Object[][] {
                {R.id.notification_img, Notification.class},
                {R.id.dash_nav_report, ReportHistory.class},
                {R.id.dash_nav_report_form, ReportForm.class},
                {R.id.dash_nav_profile, Profile.class},
                {R.id.dash_nav_settings, Settings.class}});
    }

    @Test
    public void settingsLinksAndNavigationOpenTheirScreens() {
        assertOpens(Robolectric.setupActivity(Settings.class), new Object[][] {
                {R.id.set_profile, Profile.class},
                {R.id.set_contact, ContactUs.class},
                {R.id.set_about, About.class},
                {R.id.set_privacy_policy, PrivacyPolicy.class},
                {R.id.set_terms, TermsAndConditions.class},
                {R.id.dash_nav_home, MainActivity.class},
                {R.id.dash_nav_report, ReportHistory.class},
                {R.id.dash_nav_report_form, ReportForm.class},
                {R.id.dash_nav_profile, Profile.class}});
    }

    @Test
    public void logoutRemovesSessionKeysAndOpensLoginOnClearedTask() {
        prefs().edit().putString("AUTH_TOKEN", "token").putInt("DRIVER_ID", 7).putString("LOGIN_ID", "MH12AB1234")
                .putString("API_URL", "http://127.0.0.1:1").commit();
        Settings settings = Robolectric.setupActivity(Settings.class);
        settings.findViewById(R.id.logout_btn).performClick();

        assertFalse(prefs().contains("AUTH_TOKEN") || prefs().contains("DRIVER_ID") || prefs().contains("LOGIN_ID"));
        assertEquals("http://127.0.0.1:1", prefs().getString("API_URL", null));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Login.class.getName(), intent.getComponent().getClassName());
        int clearing = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearing, intent.getFlags() & clearing);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void staticScreensOpenAndBackClosesThem() {
        for (Class<? extends Activity> screen : List.of(Notification.class, PrivacyPolicy.class, TermsAndConditions.class,
                ReportForm.class, ContactUs.class, About.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.back_image).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void loginWithAnEmptyFieldToastsAndSendsNothing() {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.login_id_input)).setText("MH12AB1234");
        login.findViewById(R.id.login_button).performClick();

        assertEquals("Please enter vehicle number and password", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(nextStarted(login));
        assertFalse(prefs().contains("AUTH_TOKEN"));
    }
}
