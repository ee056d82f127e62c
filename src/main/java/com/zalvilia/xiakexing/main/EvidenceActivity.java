/*
 * Shows the activity_evidence layout on top of BaseActivity, with no behaviour of its own.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;

import com.zalvilia.xiakexing.R;

public class EvidenceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evidence);
    }
}
