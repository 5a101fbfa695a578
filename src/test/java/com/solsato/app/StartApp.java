package com.solsato.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the host would, against the fleet API stand-in at
 * -Dfleet.api (see README): Splash first, then each Activity that the shown one starts, printing
 * each screen's class and visible texts until one starts nothing new. Surefire runs it only when
 * named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String api = System.getProperty("fleet.api", "http://127.0.0.1:8080");
        ScreensTest.prefs().edit().putString("API_URL", api).putString("REPORTS_URL", api).commit();
        Robolectric.buildContentProvider(PicassoProvider.class).create();

        Set<String> shown = new HashSet<>();
        Activity activity = Robolectric.setupActivity(Splash.class);
        while (activity != null && shown.add(activity.getClass().getName())) {
            // Splash moves on after 3 s of its looper; the others get the time to load what they fetch.
            FleetApiTest.waitFor(() -> false);
            List<String> texts = new ArrayList<>();
            visibleTexts(activity.getWindow().getDecorView(), texts);
            System.out.println(activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));

            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
