/*
 * Shows a list of colours or emission standards, chosen by the SELECT_PARAM extra, and returns the
 * tapped entry to the caller. Both a pick and the back button finish with the slide-out animation,
 * but only a pick sets a result.
 */
package com.belrirel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrirel.R;

/**
 * Lists the choices for SELECT_PARAM ("SELECT_COLOR": colours, "SELECT_PAILIANG": emission
 * standards); a tap returns RESULT_OK with the choice under that same key.
 */
public class ParamSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_param_select);
        final String param = getIntent().getStringExtra("SELECT_PARAM");
        // Any other value, a missing extra included, shows the emission list.
        boolean isColor = "SELECT_COLOR".equals(param);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(isColor ? R.string.upload_select_color : R.string.upload_select_emission);
        final String[] choices = getResources().getStringArray(isColor ? R.array.upload_colors : R.array.upload_emissions);
        ListView lvParam = findViewById(R.id.lv_param);
        // Rows use the placechoose_item_select_city layout, with the text in its tvCity view.
        lvParam.setAdapter(new ArrayAdapter<>(this, R.layout.placechoose_item_select_city, R.id.tvCity, choices));
        lvParam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra's key is the request's own param value, so the caller reads the answer
                // under the name it sent.
                setResult(RESULT_OK, new Intent().putExtra(param, choices[position]));
                finish();
                // Called right after finish, so the closing uses these slide animations instead of
                // the default.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller gets RESULT_CANCELED.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }
}
