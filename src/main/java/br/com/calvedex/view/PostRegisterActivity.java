/*
 * Confirmation screen shown after sign-up; logar sends the user on to LoginActivity.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import br.com.calvedex.R;

public class PostRegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_register);
    }

    public void logar(View view) {
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        // Finishing removes this screen from the back stack, so pressing back from login does not
        // return here.
        finish();
    }
}
