package com.solsato.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Home screen of a logged-in driver. It links to the other screens and is the only way to open
 * Notification.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set status bar and navigation bar colors
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.ColorWhite));

        // Set status bar icons to dark
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        findViewById(R.id.notification_img).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Notification.class)));

        // Bottom Navigation
        findViewById(R.id.dash_nav_report).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ReportHistory.class)));
        findViewById(R.id.dash_nav_report_form).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ReportForm.class)));
        findViewById(R.id.dash_nav_profile).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Profile.class)));
        findViewById(R.id.dash_nav_settings).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Settings.class)));
    }
}
