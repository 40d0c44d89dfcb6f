/*
 * Shows a single document file on screen. onCreate reads the "path" extra from the launching
 * intent, wraps it in a File and hands it to the reader view from the layout. The back image
 * finishes the activity, and onDestroy stops the reader view.
 */
package com.garbevia.doc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.garbevia.R;

import java.io.File;

public class RnX5ReaderActivity extends AppCompatActivity {
    private RNX5ReaderView readerView;
    private ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.i("RnX5ReaderActivity.onCreate");
        setContentView(R.layout.activity_x5_reader);
        readerView = findViewById(R.id.x5ReaderView);

        imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RnX5ReaderActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        // The launcher must supply "path". X5ReaderModule puts it with putSerializable as a
        // String, which is why it is read back with getSerializableExtra and cast.
        String filePath = (String) intent.getSerializableExtra("path");
        File file = new File(filePath);

        readerView.openFile(file);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including when the back button finishes the activity, so the
        // reader view is stopped however the screen closes.
        readerView.onStop();
    }
}
