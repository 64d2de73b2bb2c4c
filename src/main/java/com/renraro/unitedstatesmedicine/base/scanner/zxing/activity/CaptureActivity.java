/*
 * Opens an external QR scanner through its scan action. It then passes the scanned text, together
 * with the three ids it was started with, to YmdCodeStateActivity and closes. actionStart stores
 * the ids as the channelCode, channelCode2 and channelCode3 extras, and onCreate reads them back
 * each time it runs.
 */
package com.renraro.unitedstatesmedicine.base.scanner.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.mine.activity.YmdCodeStateActivity;

/**
 * 扫码：调起扫码程序扫机构的二维码，扫到的内容和医生、机构、账单 id 一起交给扫码结果页
 */
public class CaptureActivity extends Activity {
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final int REQUEST_SCAN = 1;

    private String docId, hoId, billId;

    public static void actionStart(Context context, String docId, String hoId, String billId) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("channelCode", docId);
        intent.putExtra("channelCode2", hoId);
        intent.putExtra("channelCode3", billId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation. The launching intent is kept across recreation, so the ids are
        // still there when the scan result arrives.
        docId = getIntent().getStringExtra("channelCode");
        hoId = getIntent().getStringExtra("channelCode2");
        billId = getIntent().getStringExtra("channelCode3");
        // Runs only on first creation, because after recreation the scan is already pending.
        if (savedInstanceState == null) {
            Intent scan = new Intent(ACTION_SCAN);
            // Restricts the scanner to QR codes.
            scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
            try {
                startActivityForResult(scan, REQUEST_SCAN);
            } catch (Exception e) {
                Toast.makeText(this, "未找到扫码程序", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            String result = data == null ? null : data.getStringExtra("SCAN_RESULT");
            // Null data or an empty result opens nothing, and the activity finishes either way.
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(result)) {
                YmdCodeStateActivity.actionStart(this, result, docId, hoId, billId);
            }
            finish();
        }
    }
}
