package com.solsato.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Settings hub that links to the other screens and handles logout.
 */
public class Settings extends AppCompatActivity {

    private LinearLayout logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        // Set status bar and navigation bar colors
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.ColorWhite));

        // Set status bar icons to dark
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // Back button listener
        View backButton = findViewById(R.id.back_image);
        backButton.setOnClickListener(v -> finish());

        // Bottom Navigation
        findViewById(R.id.dash_nav_home).setOnClickListener(v -> startActivity(new Intent(Settings.this, MainActivity.class)));
        // This opens ReportHistory, which fetches its reports again each time it is created.
        findViewById(R.id.dash_nav_report).setOnClickListener(v -> startActivity(new Intent(Settings.this, ReportHistory.class)));
        findViewById(R.id.dash_nav_report_form).setOnClickListener(v -> startActivity(new Intent(Settings.this, ReportForm.class)));
        findViewById(R.id.dash_nav_profile).setOnClickListener(v -> startActivity(new Intent(Settings.this, Profile.class)));

        // Bars Section click listeners
        LinearLayout profileLinearLayout = findViewById(R.id.set_profile);
        profileLinearLayout.setOnClickListener(v -> startActivity(new Intent(Settings.this, Profile.class)));

        LinearLayout helpLinearLayout = findViewById(R.id.set_contact);
        helpLinearLayout.setOnClickListener(v -> startActivity(new Intent(Settings.this, ContactUs.class)));

        LinearLayout aboutLinearLayout = findViewById(R.id.set_about);
        aboutLinearLayout.setOnClickListener(v -> startActivity(new Intent(Settings.this, About.class)));

        // Privacy Policy btn click Listener
        LinearLayout PrivacyPolicyLayout = findViewById(R.id.set_privacy_policy);
        PrivacyPolicyLayout.setOnClickListener(v -> startActivity(new Intent(Settings.this, PrivacyPolicy.class)));

        // Terms and Conditions Click Listener
        LinearLayout TermsAndConditionsLayout = findViewById(R.id.set_terms);
        TermsAndConditionsLayout.setOnClickListener(v -> startActivity(new Intent(Settings.this, TermsAndConditions.class)));

        // Logout Section
        logoutButton = findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(v -> logoutUser());

    }

    /**
     * Removes only the three session keys and keeps any other entries in SolsaToPrefs. apply()
     * writes to disk later, but readers in this process see the removals at once, so Splash's
     * AUTH_TOKEN check finds null afterwards.
     */
    private void logoutUser() {
        SharedPreferences preferences = getSharedPreferences("SolsaToPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("AUTH_TOKEN");
        editor.remove("DRIVER_ID");
        editor.remove("LOGIN_ID");
        editor.apply();

        Intent intent = new Intent(Settings.this, Login.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing Back on Login
        // cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
