package com.lanlaza.app.bach.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanlaza.app.social.share.AdItem;
import com.lanlaza.app.social.share.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the banner's share dialog: the list holds the device's share targets, in the order
 * AdClickListener2 reads them back by position.
 */
final class ListViewInitRunnable implements Runnable {

    final ListViewInitPostRunnable owner;
    private final ListView listView;
    private final Context context;
    private final View view;

    ListViewInitRunnable(ListViewInitPostRunnable owner, ListView listView, Context context, View view) {
        this.owner = owner;
        this.listView = listView;
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        NexAdImageView adView = owner.initializer.adView;
        adView.dialog = new Dialog(context);
        adView.dialog.setContentView(view);
        List<String> names = new ArrayList<String>();
        for (Object item : AdManager.from(context).getItems()) {
            names.add(((AdItem) item).getCategory());
        }
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        adView.dialog.show();
    }
}
