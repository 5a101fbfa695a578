/*
 * Displays the notification layout as a static screen. onCreate inflates it, paints both system
 * bars white, switches their icons dark and lets the back image close the screen. It does nothing
 * else.
 */
package com.solsato.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Notification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);

        // Set status bar and navigation bar colors
        Window window = getWindow();
        // ContextCompat.getColor turns the color resource id into an ARGB int. Because the bars
        // are white, the light-bar flags below are needed, or light icons would be invisible on
        // them.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.ColorWhite));

        // Make the status bar icons dark
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // Handle the back button
        View backImage = findViewById(R.id.back_image);
        // finish removes this screen, so the screen that started it shows again.
        backImage.setOnClickListener(v -> finish());

    }
}
