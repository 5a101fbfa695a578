/*
 * Shows three blinking dots for three seconds, then opens MainActivity when an AUTH_TOKEN is
 * stored or Login when it is not. The splash finishes itself after starting either screen.
 */
package com.solsato.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Splash extends AppCompatActivity {
    /**
     * Held only to start each dot's animation.
     */
    private TextView dot1, dot2, dot3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Set status bar and navigation bar colors
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ColorWhite));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.ColorWhite));

        // Set status bar icons to dark
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);

        // Each dot gets its own animation resource, so the three can blink independently.
        Animation blinkAnimation1 = AnimationUtils.loadAnimation(this, R.anim.dot_blink_1);
        Animation blinkAnimation2 = AnimationUtils.loadAnimation(this, R.anim.dot_blink_2);
        Animation blinkAnimation3 = AnimationUtils.loadAnimation(this, R.anim.dot_blink_3);

        dot1.startAnimation(blinkAnimation1);
        dot2.startAnimation(blinkAnimation2);
        dot3.startAnimation(blinkAnimation3);

        // The Handler is created on the main thread in onCreate, so the Runnable runs there 3000
        // ms later and reads the preferences only then, seeing any token written during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = getSharedPreferences("SolsaToPrefs", MODE_PRIVATE);
                // Only presence is tested, not the token's content; a null default tells a missing
                // key apart, and Settings' logout removes this key so the next launch goes to
                // Login.
                String authToken = sharedPreferences.getString("AUTH_TOKEN", null);

                if (authToken != null) {
                    // User is logged in, navigate to MainActivity
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    // User is not logged in, navigate to Login
                    Intent intent = new Intent(Splash.this, Login.class);
                    startActivity(intent);
                }
                // Finishing here keeps the splash off the back stack, so back from the next screen
                // does not return to it.
                finish(); // Close the splash screen
            }
        }, 3000);
    }
}
