package com.solsato.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Logs a driver in with the vehicle number and password. On success the session is stored in
 * SolsaToPrefs and MainActivity opens in place of this screen.
 */
public class Login extends AppCompatActivity {

    private EditText loginIdInput, loginPasswordInput;

    private static final String PREF_NAME = "SolsaToPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Set status bar and navigation bar colors
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.ColorWhite));

        // Set status bar icons to dark
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        loginIdInput = findViewById(R.id.login_id_input);
        loginPasswordInput = findViewById(R.id.login_password_input);

        findViewById(R.id.login_button).setOnClickListener(v -> loginUser());
    }

    private void loginUser() {
        String vehicleNumber = loginIdInput.getText().toString().trim();
        String password = loginPasswordInput.getText().toString();

        // Nothing is sent until both fields are filled in.
        if (vehicleNumber.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter vehicle number and password", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String url = preferences.getString("API_URL", "https://fleet-api.example") + "/api/v1/login";
        String json = new JSONObject(Map.of("vehicle_number", vehicleNumber, "password", password)).toString();

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                .build();

        // Callbacks run off the main thread, so toasts and navigation go through runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(new OkHttpClient().newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(Login.this, "Login failed, please try again", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = "Login failed, please try again";
                try {
                    JSONObject jsonResponse = new JSONObject(response.body().string());
                    if (response.isSuccessful() && jsonResponse.getBoolean("success")) {
                        // Every field is read before anything is stored, so a broken answer stores
                        // nothing.
                        JSONObject data = jsonResponse.getJSONObject("data");
                        String token = data.getString("token");
                        int driverId = data.getInt("driver_id");
                        preferences.edit()
                                .putString("AUTH_TOKEN", token)
                                .putInt("DRIVER_ID", driverId)
                                .putString("LOGIN_ID", vehicleNumber)
                                .apply();

                        runOnUiThread(() -> {
                            startActivity(new Intent(Login.this, MainActivity.class));
                            finish();
                        });
                        return;
                    }
                    message = jsonResponse.optString("message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String toast = message;
                runOnUiThread(() -> Toast.makeText(Login.this, toast, Toast.LENGTH_SHORT).show());
            }
        });
    }
}
