/*
 * Fills the inherited pager with the items passed in "extra_image_items", starting at
 * currentPosition, and returns RESULT_CANCELED right away when the list is missing or empty.
 */
package com.ralrotia.mediaPicker.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class SelectedPreviewActivity extends BasePreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        ArrayList items = intent.getParcelableArrayListExtra("extra_image_items");
        if (items == null || items.size() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition, false);

        updateCheckState();
    }
}
