/*
 * Shows the TV renderers held in the shared DLNAContainer and lets the user pick one for casting.
 * The activity registers itself as the container's change listener only while resumed. Each change
 * is posted to the UI thread, where showDevices rebuilds the list from what the container holds at
 * that moment. The refresh button empties the container and starts DLNAService again to search
 * anew. The movie fields read from the starting intent are carried through to the control screen
 * untouched.
 */
package com.quavoto.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.cyberlink.engine.DLNAContainer;
import com.quavoto.tv.cyberlink.service.DLNAService;
import com.quavoto.tv.util.IntentManager;

import java.util.List;

/**
 * 投屏: the TV devices DLNAService finds, listed as they come. Choosing one opens ControlActivity
 * with the movie's extras (url, title, source, selectPos) and the device's name.
 */
public class SearchTVActivity02 extends BaseActivity implements DLNAContainer.DeviceChangeListener {
    private TextView tvTips;
    private ArrayAdapter<DLNAContainer.Device> adapter;
    /**
     * These stay null, and selectPos stays 0, when the intent has no extras; they are only
     * forwarded on a click and never read here.
     */
    private String url;
    private String title;
    private String source;
    private int selectPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tv);
        initBaseUI();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            source = bundle.getString("source");
            selectPos = bundle.getInt("selectPos");
        }
        ((TextView) findViewById(R.id.tv_title)).setText("选择投屏设备");
        tvTips = findViewById(R.id.tv_tips);
        ListView listView = findViewById(R.id.lv_device);
        // ArrayAdapter writes each Device's toString() into the tv_name view of item_tv_device.
        adapter = new ArrayAdapter<>(this, R.layout.item_tv_device, R.id.tv_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentManager.start2ControlActivity(SearchTVActivity02.this, adapter.getItem(position).name, url, title, source, selectPos);
            }
        });
        findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared store is emptied before the search restarts, so devices found by an
                // earlier scan are not carried over.
                DLNAContainer.getInstance().clear();
                startService(new Intent(App.getContext(), DLNAService.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set in onResume and cleared in onPause, so the container calls back only
        // while this screen is in front. The immediate showDevices picks up anything found in the
        // meantime.
        DLNAContainer.getInstance().setDeviceChangeListener(this);
        showDevices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DLNAContainer.getInstance().setDeviceChangeListener(null);
    }

    @Override
    public void onDeviceChange() {
        // The container may report from a worker thread, so the adapter is touched only on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDevices();
            }
        });
    }

    private void showDevices() {
        // The whole list is rebuilt from the container each time. The tip reads "searching" while
        // a scan runs; otherwise it shows a no-device hint or a prompt to pick one.
        List<DLNAContainer.Device> devices = DLNAContainer.getInstance().getDevices();
        adapter.clear();
        adapter.addAll(devices);
        if (DLNAContainer.getInstance().isSearching()) {
            tvTips.setText("正在搜索设备…");
        } else {
            tvTips.setText(devices.isEmpty() ? "未发现设备，请确认电视与手机在同一网络" : "请选择要投屏的设备");
        }
    }
}
