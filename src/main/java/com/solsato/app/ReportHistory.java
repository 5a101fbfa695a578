/*
 * Shows the logged-in user's past reports as cards in reportsContainer, and lets each card save a
 * one-page PDF to the public Downloads folder. onCreate reads LOGIN_ID from SolsaToPrefs, shows a
 * blocking progress dialog and passes the id to fetchReports, which sends one GET request. Its
 * callback runs off the main thread and parses the JSON there, then posts card building to the
 * main thread with runOnUiThread. Every outcome of the request, and the missing-id branch,
 * dismisses that same dialog. A card's PDF icon calls generatePdf with the three strings shown on
 * that card.
 */
package com.solsato.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHistory extends AppCompatActivity {

    /**
     * Cards are appended in response order and never removed, so calling fetchReports again would
     * add a second set under the first.
     */
    private LinearLayout reportsContainer;
    /**
     * Splash and Settings open the same store by the literal name; here LOGIN_ID and REPORTS_URL
     * are read from it.
     */
    private static final String PREF_NAME = "SolsaToPrefs";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_history);

        reportsContainer = findViewById(R.id.reports_container);

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // Initialize and show the ProgressDialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading reports...");
        // With cancel turned off, the back key cannot close the dialog, so the screen stays
        // blocked until one of the fetch outcomes or the empty-id branch dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // A missing key yields the empty default, which sends control to the else branch with no
        // request made; Settings' logout removes this key.
        String vehicleNumber = sharedPreferences.getString("LOGIN_ID", "");

        if (!vehicleNumber.isEmpty()) {
            fetchReports(vehicleNumber);
        } else {
            Toast.makeText(this, "Vehicle number is not available", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss(); // Dismiss the progress dialog if no vehicle number is available
        }

        // Each nav tap starts a new activity without finishing this one, so back returns to this
        // list.
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        findViewById(R.id.dash_nav_home).setOnClickListener(v -> startActivity(new Intent(ReportHistory.this, MainActivity.class)));
        findViewById(R.id.dash_nav_report_form).setOnClickListener(v -> startActivity(new Intent(ReportHistory.this, ReportForm.class)));
        findViewById(R.id.dash_nav_profile).setOnClickListener(v -> startActivity(new Intent(ReportHistory.this, Profile.class)));
        findViewById(R.id.dash_nav_settings).setOnClickListener(v -> startActivity(new Intent(ReportHistory.this, Settings.class)));
    }

    /**
     * Closes the dialog with its screen, so a fetch still pending then finds it closed.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void fetchReports(String vehicleNumber) {
        // A fresh client is built for each fetch and not shared with other screens.
        OkHttpClient client = new OkHttpClient();
        // The base comes from REPORTS_URL, or the built-in default if that key is absent, and the
        // id is appended as-is: base "B" and id "AB12" give
        // "B/api/v1/fetch-reports-by-userid/AB12".
        String url = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString("REPORTS_URL", "https://reports-host.example") + "/api/v1/fetch-reports-by-userid/" + vehicleNumber;
        Request request = new Request.Builder().url(url).build();

        // The Firebase Performance wrapper records the call's timing; Callback methods run on an
        // OkHttp worker thread, which is why every view and dialog change below goes through
        // runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    Toast.makeText(ReportHistory.this, "Failed to fetch reports", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss(); // Dismiss the progress dialog on failure
                });
                // Also reached from onResponse when reading the body fails, so both network
                // failures share one toast and dismissal.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means an HTTP code from 200 to 299; other codes go to the else
                // branch.
                if (response.isSuccessful()) {
                    // This reads the body on the background thread, and the body can only be
                    // consumed once. A connection dropped mid-body counts as a failed fetch.
                    String responseData;
                    try {
                        responseData = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    try {
                        // A malformed body, a missing or non-boolean "success", or a missing or
                        // non-array "data" all throw JSONException to the outer catch.
                        JSONObject jsonResponse = new JSONObject(responseData);
                        // The expected shape is {"success": true, "data": [...]}; success false
                        // shows "No data available" instead.
                        if (jsonResponse.getBoolean("success")) {
                            JSONArray data = jsonResponse.getJSONArray("data");

                            runOnUiThread(() -> {
                                // An empty data array adds no cards and shows no toast; the dialog
                                // is still dismissed after the loop.
                                for (int i = 0; i < data.length(); i++) {
                                    try {
                                        // The per-item catch means an element that is not an
                                        // object is logged and skipped while the rest still
                                        // render.
                                        JSONObject reportItem = data.getJSONObject(i);
                                        JSONObject selectVehicle = reportItem.optJSONObject("select_vehicle");
                                        // A missing select_vehicle object or vehicle_number field
                                        // both give "N/A", which later becomes "N_A" in the PDF
                                        // filename.
                                        String vehicleNumber = selectVehicle != null ? selectVehicle.optString("vehicle_number", "N/A") : "N/A";
                                        String createdDate = reportItem.optString("created_at", "N/A");
                                        String location = reportItem.optString("location", "N/A");

                                        // Only the exact lowercase tags are removed: "<p>Main
                                        // St</p>" becomes "Main St", but "<P>" or "<p class=x>"
                                        // stay in the text.
                                        String finalLocation = location.replaceAll("<p>", "").replaceAll("</p>", "");

                                        View reportCard = getLayoutInflater().inflate(R.layout.report_item, null);
                                        TextView vehicleNumberTextView = reportCard.findViewById(R.id.vehicle_number);
                                        TextView createdDateTextView = reportCard.findViewById(R.id.created_date);
                                        TextView locationTextView = reportCard.findViewById(R.id.location);
                                        vehicleNumberTextView.setText(vehicleNumber);
                                        createdDateTextView.setText(createdDate);
                                        locationTextView.setText(finalLocation);

                                        // Handle PDF download
                                        reportCard.findViewById(R.id.pdf_image).setOnClickListener(v -> generatePdf(vehicleNumber, createdDate, finalLocation));

                                        // The listener above captured this item's own strings, so
                                        // each card saves its own report.
                                        reportsContainer.addView(reportCard);
                                    } catch (JSONException e) {
                                        Log.e("ReportHistory", "Error parsing report item", e);
                                    }
                                }
                                progressDialog.dismiss(); // Dismiss the progress dialog once all data is populated
                            });
                        } else {
                            runOnUiThread(() -> {
                                Toast.makeText(ReportHistory.this, "No data available", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss(); // Dismiss the progress dialog when no data is available
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            Toast.makeText(ReportHistory.this, "Error parsing JSON response", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss(); // Dismiss the progress dialog in case of JSON exception
                        });
                    }
                } else {
                    response.close(); // The body is unread, so close it to free the connection
                    runOnUiThread(() -> {
                        Toast.makeText(ReportHistory.this, "Failed to fetch reports", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss(); // Dismiss the progress dialog if response is not successful
                    });
                }
            }
        });
    }

    /**
     * Called from a card's click listener, so the drawing and the file write both run on the main
     * thread.
     */
    private void generatePdf(String vehicleNumber, String createdDate, String location) {
        PdfDocument document = new PdfDocument();
        // The page is 300 by 400 PDF points (1/72 inch each) and is numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 400, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(14f);

        Canvas canvas = page.getCanvas();
        // Each field is one drawText call at x 10 with baselines 20, 40 and 60 and no wrapping, so
        // text past the 300-point width falls outside the page.
        canvas.drawText("Vehicle Number: " + vehicleNumber, 10, 20, paint);
        canvas.drawText("Created Date: " + createdDate, 10, 40, paint);
        canvas.drawText("Location: " + location, 10, 60, paint);

        // The page must be finished before writeTo, and before any further page could be started.
        document.finishPage(page);


        // Get the current date and time for a unique filename
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // Ensure the Downloads directory exists
        if (!downloadsDir.exists()) {
            // If mkdirs fails, opening the stream below throws and the catch shows "Error saving
            // PDF".
            downloadsDir.mkdirs();
        }

        // Create a File object for the PDF file in the Downloads directory. A "/" in the vehicle
        // number, as in "N/A", would name a folder there, so it becomes "_".
        File file = new File(downloadsDir, "report_" + vehicleNumber.replace('/', '_') + "_" + timeStamp + ".pdf");

        // The stream and the document are closed whether or not the write succeeds.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            document.writeTo(fos);

            // generatePdf already runs on the main thread, so runOnUiThread runs this toast at
            // once.
            runOnUiThread(() -> Toast.makeText(ReportHistory.this, "PDF saved to Downloads: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show());
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(ReportHistory.this, "Error saving PDF", Toast.LENGTH_SHORT).show());
        } finally {
            // Closing in finally frees the document after a success or a failed write, and only
            // after writeTo has finished with it.
            document.close();
        }
    }
}
