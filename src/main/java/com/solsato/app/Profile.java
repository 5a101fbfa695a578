/*
 * Loads the stored login id from the SolsaToPrefs preferences and uses it as a vehicle number to
 * request the assigned-vehicle record over OkHttp. The call is queued through Firebase Performance
 * Monitoring. A non-cancelable spinner dialog stays up until a callback posts a dismiss to the UI
 * thread; there it fills the driver, owner, vehicle and phone views and loads the photo with
 * Picasso. The loadingDialog field is shared by onCreate, every callback path and onDestroy. The
 * bottom navigation opens the other screens on top of this one.
 */
package com.solsato.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {


    private CircleImageView driverImageView;
    /**
     * These views are looked up in onCreate before the request is queued, so they are assigned by
     * the time a callback runs. They are only written on the UI thread.
     */
    private TextView driverNameTextView, ownerNameTextView, vehicleNumberTextView, phoneNumberTextView;
    /**
     * Stays null when the login id is empty, because showLoadingDialog is then never called. That
     * is why dismissLoadingDialog tests for null.
     */
    private AlertDialog loadingDialog;




    /**
     * The same preferences file supplies LOGIN_ID here in onCreate and API_URL in
     * fetchDriverDetails.
     */
    private static final String PREF_NAME = "SolsaToPrefs";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);


        driverNameTextView = findViewById(R.id.driver_name);
        ownerNameTextView = findViewById(R.id.owner_name);
        vehicleNumberTextView = findViewById(R.id.vehicle_number);
        phoneNumberTextView = findViewById(R.id.phone_number);
        driverImageView = findViewById(R.id.driver_image);


        // Set status bar and navigation bar colors
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.ColorWhite));

        // Make the status bar icons dark
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // A missing key returns the empty default. A missing login and an empty stored id both end
        // in the toast, with no request and no dialog.
        String vehicleNumber = preferences.getString("LOGIN_ID", "");

        if (!vehicleNumber.isEmpty()) {
            // The dialog is shown before the request is queued, so any callback that fires always
            // finds a dialog to dismiss.
            showLoadingDialog();
            fetchDriverDetails(vehicleNumber);
        } else {
            Toast.makeText(this, "Vehicle number is not available", Toast.LENGTH_SHORT).show();
        }


        View backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(v -> finish());

        // Each nav entry starts its screen without calling finish, so Back from that screen
        // returns to this profile.
        findViewById(R.id.dash_nav_home).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.dash_nav_report).setOnClickListener(v -> {
            Intent intent = new Intent(this, ReportHistory.class);
            startActivity(intent);
        });

        findViewById(R.id.dash_nav_report_form).setOnClickListener(v -> {
            Intent intent = new Intent(this, ReportForm.class);
            startActivity(intent);
        });

        findViewById(R.id.dash_nav_settings).setOnClickListener(v -> {
            Intent intent = new Intent(this, Settings.class);
            startActivity(intent);
        });

    }

    /**
     * Builds a new dialog on each call and stores it in loadingDialog. Since Back and outside taps
     * cannot close it, only dismissLoadingDialog removes it.
     */
    private void showLoadingDialog() {
        // Create a ProgressBar
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);

        // Build the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(progressBar); // Set the progress bar as the dialog's content
        builder.setCancelable(false); // Make it non-cancelable
        loadingDialog = builder.create();
        loadingDialog.show(); // Show the dialog
    }

    /**
     * Closes the dialog with its screen, so a request still pending then finds it closed.
     */
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving the window it is
        // attached to.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so onDestroy and several
     * callbacks can each call it.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void fetchDriverDetails(String vehicleNumber) {
        OkHttpClient client = new OkHttpClient();
        // Builds the URL from the stored API_URL, or the default base when none is stored, plus
        // the path and the id as stored. For example, id AB12 gives base +
        // "/api/v1/assigned-vehicles/AB12".
        String url = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString("API_URL", "https://fleet-api.example") + "/api/v1/assigned-vehicles/" + vehicleNumber;

        Request request = new Request.Builder()
                .url(url)
                .build();

        // The call runs asynchronously and its callbacks arrive on a background thread. That is
        // why every dialog and view change goes through runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Also reached directly from onResponse when the body cannot be read. A network
                // error and a cut-off body therefore give the same toast.
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    Toast.makeText(Profile.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
                });

                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A connection dropped mid-body counts as a failed fetch.
                    String responseData;
                    try {
                        // string() reads the whole body into memory and closes it.
                        responseData = response.body().string();
                    } catch (IOException e) {
                        // onFailure has already posted the dismiss and the toast. Returning keeps
                        // the parse step from running on a body that was never read.
                        onFailure(call, e);
                        return;
                    }
                    try {
                        JSONObject jsonResponse = new JSONObject(responseData);
                        // getBoolean throws when "success" is missing or not a boolean value,
                        // which sends control to the catch below.
                        if (jsonResponse.getBoolean("success")) {
                            JSONArray data = jsonResponse.getJSONArray("data");
                            // Only the first record is shown. An empty data array makes
                            // getJSONObject(0) throw, which ends in the "Error parsing data"
                            // toast.
                            JSONObject driverData = data.getJSONObject(0);

                            // Extract driver details from the response
                            JSONObject vehicle = driverData.getJSONObject("select_vehicle");
                            // The expected shape is data[0].select_driver {name, phone,
                            // profile_picture} and data[0].select_vehicle {owners_name,
                            // vehicle_number}. Any missing key throws JSONException and leaves the
                            // views unchanged.
                            JSONObject driver = driverData.getJSONObject("select_driver");
                            String driverName = driver.getString("name");
                            String ownerName = vehicle.getString("owners_name");
                            // This shadows the method parameter, so the screen shows the vehicle
                            // number the server returns, not the stored login id.
                            String vehicleNumber = vehicle.getString("vehicle_number");
                            String phoneNumber = driver.getString("phone");

                            // Get profile picture URL
                            String profileImageUrl = driver.getJSONArray("profile_picture")
                                    .getJSONObject(0)
                                    .getString("url");

                            // Update UI on the main thread
                            runOnUiThread(() -> {
                                // Every value is extracted before this runnable is posted, so it
                                // only assigns strings and cannot throw JSONException.
                                driverNameTextView.setText(driverName);
                                ownerNameTextView.setText(ownerName);
                                vehicleNumberTextView.setText(vehicleNumber);
                                phoneNumberTextView.setText(phoneNumber);

                                // Load profile image with Picasso
                                Picasso.get().load(profileImageUrl).into(driverImageView);

                                dismissLoadingDialog();  // Dismiss dialog after success
                            });
                        } else {
                            // The dialog is non-cancelable, so it must be closed here too
                            runOnUiThread(() -> dismissLoadingDialog());
                        }
                    } catch (Exception e) {
                        // Covers JSONException from a missing key or wrong type and runtime errors
                        // during extraction. Exceptions inside the posted UI runnable are not
                        // caught here.
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            dismissLoadingDialog();  // Dismiss dialog on error
                            Toast.makeText(Profile.this, "Error parsing data", Toast.LENGTH_SHORT).show();
                        });
                    }
                } else {
                    // A non-2xx status gets the same message as a network failure. Its body is
                    // unread, so it is closed to free the connection.
                    response.close();
                    runOnUiThread(() -> {
                        dismissLoadingDialog();  // Dismiss dialog on error
                        Toast.makeText(Profile.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

}
