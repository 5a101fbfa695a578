package com.solsato.app;

import static com.solsato.app.ScreensTest.nextStarted;
import static com.solsato.app.ScreensTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import de.hdodenhof.circleimageview.CircleImageView;

import fleetapi.FleetApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, Profile, ReportHistory and its PDFs against the fleet API stand-in, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class FleetApiTest {

    private HttpServer server;

    @Before
    public void startStandIn() throws Exception {
        server = FleetApiServer.start(0, Path.of("stubs/main/fleetapi"));
        pointAt("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopStandIn() {
        server.stop(0);
    }

    private static void pointAt(String url) {
        prefs().edit().putString("API_URL", url).putString("REPORTS_URL", url).commit();
    }

    /** Waits for OkHttp's thread while the main looper runs what it posts, in short steps of its clock. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Starts the screen and waits for the next toast, or for its dialog to close when it shows none. */
    private static Activity open(Class<? extends Activity> screen) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        Activity activity = Robolectric.setupActivity(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.shownToastCount() > toasts || !dialog.isShowing());
        assertFalse(dialog.isShowing());
        return activity;
    }

    /** A 200 answer whose connection drops halfway through the body. */
    private static MockResponse droppedMidBody() {
        return new MockResponse().setBody("{\"success\": true, \"data\": []}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
    }

    private static Login logIn(String vehicleNumber, String password) throws InterruptedException {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.login_id_input)).setText(vehicleNumber);
        ((EditText) login.findViewById(R.id.login_password_input)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);
        return login;
    }

    @Test
    public void loginStoresTheSessionAndOpensMainActivity() throws Exception {
        Login login = logIn("MH12AB1234", "depot42");

        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
        assertNotNull(prefs().getString("AUTH_TOKEN", null));
        assertEquals(7, prefs().getInt("DRIVER_ID", 0));
        assertEquals("MH12AB1234", prefs().getString("LOGIN_ID", null));
    }

    @Test
    public void refusedOrFailedLoginToastsAndStoresNothing() throws Exception {
        Login login = logIn("MH12AB1234", "wrong");
        assertEquals("Unknown vehicle or wrong password", ShadowToast.getTextOfLatestToast());

        server.stop(0);
        ShadowToast.reset();
        Login offline = logIn("MH12AB1234", "depot42");
        assertEquals("Login failed, please try again", ShadowToast.getTextOfLatestToast());

        assertNull(nextStarted(login));
        assertNull(nextStarted(offline));
        assertFalse(prefs().contains("AUTH_TOKEN") || prefs().contains("DRIVER_ID") || prefs().contains("LOGIN_ID"));
    }

    @Test
    public void profileShowsTheAssignedVehicleAndDriverPicture() throws Exception {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        prefs().edit().putString("LOGIN_ID", "KA05CD5678").commit();
        View profile = open(Profile.class).getWindow().getDecorView();

        assertEquals("Meena Das", text(profile, R.id.driver_name));
        assertEquals("Kiran Rao", text(profile, R.id.owner_name));
        assertEquals("KA05CD5678", text(profile, R.id.vehicle_number));
        assertEquals("+91 91234 56780", text(profile, R.id.phone_number));
        CircleImageView picture = profile.findViewById(R.id.driver_image);
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void profileErrorPaths() throws Exception {
        Robolectric.setupActivity(Profile.class);
        assertEquals("Vehicle number is not available", ShadowToast.getTextOfLatestToast());

        // An unknown vehicle gets "success": false: the dialog closes and no toast follows.
        prefs().edit().putString("LOGIN_ID", "UNKNOWN1").commit();
        open(Profile.class);
        assertEquals(1, ShadowToast.shownToastCount());

        try (MockWebServer api = new MockWebServer()) {
            api.enqueue(new MockResponse().setBody("<html>maintenance</html>"));
            api.enqueue(new MockResponse().setResponseCode(500));
            api.enqueue(droppedMidBody());
            pointAt(api.url("/").toString().replaceAll("/$", ""));
            open(Profile.class);
            assertEquals("Error parsing data", ShadowToast.getTextOfLatestToast());
            open(Profile.class);
            assertEquals("Failed to fetch data", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            open(Profile.class);
            assertEquals("Failed to fetch data", ShadowToast.getTextOfLatestToast());

            // Destroyed, as on rotation, while its request is pending: the dialog closes with it.
            api.enqueue(new MockResponse().setBody("<html>maintenance</html>").setHeadersDelay(500, TimeUnit.MILLISECONDS));
            Robolectric.buildActivity(Profile.class).setup().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("Error parsing data", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void reportHistoryShowsOneCardPerReport() throws Exception {
        prefs().edit().putString("LOGIN_ID", "MH12AB1234").commit();
        LinearLayout cards = open(ReportHistory.class).findViewById(R.id.reports_container);

        assertEquals(2, cards.getChildCount());
        assertEquals("MH12AB1234", text(cards.getChildAt(1), R.id.vehicle_number));
        assertEquals("2026-12-02 17:05:00", text(cards.getChildAt(1), R.id.created_date));
        assertEquals("Pune Ring Road", text(cards.getChildAt(1), R.id.location));
    }

    @Test
    public void pdfImageWritesTheCardAsPdfIntoDownloads() throws Exception {
        prefs().edit().putString("LOGIN_ID", "MH12AB1234").commit();
        LinearLayout cards = open(ReportHistory.class).findViewById(R.id.reports_container);
        cards.getChildAt(0).findViewById(R.id.pdf_image).performClick();

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("PDF saved to Downloads: "));
        File pdf = new File(toast.substring("PDF saved to Downloads: ".length()));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), pdf.getParentFile());
        assertTrue(pdf.getName(), pdf.getName().matches("report_MH12AB1234_\\d{8}_\\d{6}\\.pdf"));
        Process pdftotext = new ProcessBuilder("pdftotext", pdf.getPath(), "-").start();
        String text = new String(pdftotext.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("Vehicle Number: MH12AB1234\nCreated Date: 2026-12-01 08:30:00\nLocation: Depot 7",
                text.trim().replaceAll("\\s*\n\\s*", "\n"));
    }

    @Test
    public void reportHistoryErrorPaths() throws Exception {
        prefs().edit().putString("LOGIN_ID", "UNKNOWN1").commit();
        open(ReportHistory.class);
        assertEquals("No data available", ShadowToast.getTextOfLatestToast());

        try (MockWebServer api = new MockWebServer()) {
            api.enqueue(new MockResponse().setBody("{\"success\": true, \"data\": [{\"created_at\": \"2026-12-03\", \"location\": \"<p>Gate 2</p>\"}]}"));
            api.enqueue(new MockResponse().setResponseCode(500));
            api.enqueue(droppedMidBody());
            pointAt(api.url("/").toString().replaceAll("/$", ""));
            LinearLayout cards = open(ReportHistory.class).findViewById(R.id.reports_container);
            assertEquals("N/A", text(cards.getChildAt(0), R.id.vehicle_number));
            assertEquals("Gate 2", text(cards.getChildAt(0), R.id.location));
            cards.getChildAt(0).findViewById(R.id.pdf_image).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("/report_N_A_"));
            open(ReportHistory.class);
            assertEquals("Failed to fetch reports", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            open(ReportHistory.class);
            assertEquals("Failed to fetch reports", ShadowToast.getTextOfLatestToast());

            // Destroyed, as on rotation, while its fetch is pending: the dialog closes with it.
            api.enqueue(new MockResponse().setResponseCode(500).setHeadersDelay(500, TimeUnit.MILLISECONDS));
            Robolectric.buildActivity(ReportHistory.class).setup().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> ShadowToast.shownToastCount() == 2);
        }
    }
}
