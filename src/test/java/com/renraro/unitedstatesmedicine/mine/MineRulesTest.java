/*
 * Checks two mine-part helpers without the app's screens. IDCardValidate.validate_effective
 * returns its input when the ID number is valid and a message otherwise. An upload wrapped in
 * ProgressRequestBody reports each step to a listener, which writes the percent into
 * UpLoadStateDialog and so moves its round bar. The upload goes to the stub server through a real
 * OkHttpClient, and the stored file is then fetched back and compared byte for byte.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.app.Activity;
import android.os.Looper;

import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.myview.IDCardValidate;
import com.renraro.unitedstatesmedicine.mine.myview.ProgressRequestBody;
import com.renraro.unitedstatesmedicine.mine.myview.RoundProgressBar;
import com.renraro.unitedstatesmedicine.mine.myview.UpLoadStateDialog;
import com.renraro.unitedstatesmedicine.mine.myview.UploadProgressListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine part's own rules: the ID-number check of the ID screens and the upload progress dialog. */
public class MineRulesTest extends AppTestBase {

    @Test
    public void idNumber_validOnlyWithLengthBirthDateAreaAndCheckDigit() {
        // valid numbers come back unchanged (the ID screens compare them with the input)
        assertEquals("11010519491231002X", IDCardValidate.validate_effective("11010519491231002X"));
        // A lower-case x is accepted as the check character too, and it is returned as typed.
        assertEquals("11010519491231002x", IDCardValidate.validate_effective("11010519491231002x"));
        assertEquals("440106199003071231", IDCardValidate.validate_effective("440106199003071231"));
        // A fifteen-digit number, which has no check character, is valid as well.
        assertEquals("110105491231002", IDCardValidate.validate_effective("110105491231002"));
        // anything else is the message shown
        assertEquals("身份证号码长度应该为15位或18位", IDCardValidate.validate_effective("4401061990030712"));
        // Only the last digit differs from the valid 440106199003071231, so this number fails on
        // the check digit.
        assertEquals("身份证无效，不是合法的身份证号码", IDCardValidate.validate_effective("440106199003071232"));
        // Month 13, 30 February and area code 99 each fail with their own message.
        assertEquals("身份证月份无效", IDCardValidate.validate_effective("440106199013071231"));
        assertEquals("身份证日期无效", IDCardValidate.validate_effective("440106199002301231"));
        assertEquals("身份证地区编码错误", IDCardValidate.validate_effective("990106199003071231"));
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // "440106" + next + "03071231" has 6 + 4 + 8 = 18 characters, with a birth date in the
        // next calendar year, which is out of range.
        assertEquals("身份证生日不在有效范围", IDCardValidate.validate_effective("440106" + next + "03071231"));
        // For a letter inside the number, only the start of the message is compared.
        assertTrue(IDCardValidate.validate_effective("4401061990030a1231").startsWith("身份证15位号码都应为数字"));
    }

    @Test
    public void upload_reportsProgressIntoTheDialogAndTheServerKeepsTheFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final UpLoadStateDialog.Builder builder = new UpLoadStateDialog.Builder(activity);
        // The dialog is created with "0", and its bar must read 0 before any bytes are sent.
        UpLoadStateDialog dialog = builder.create("0");
        dialog.show();
        RoundProgressBar bar = dialog.findViewById(R.id.roundProgressBar2);
        assertEquals(0, bar.getProgress());

        // The file holds 200 * 1024 = 204800 bytes of i cut to a byte, so the content repeats
        // every 256 bytes and a shifted or cut copy would not match.
        byte[] bytes = new byte[200 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        File file = new File(activity.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        final List<long[]> seen = new ArrayList<>();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(),
                new ProgressRequestBody(body, new UploadProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        seen.add(new long[]{currentBytes, totalBytes});
                        // The percent is current over total times 100, cut to an int: 51200 of
                        // 204800 gives 25, and the final 204800 of 204800 gives 100.
                        builder.setTv_upload((int) ((1.0 * currentBytes / totalBytes) * 100) + "");
                    }
                }));
        RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build();
        OkHttpClient client = new OkHttpClient();
        String answer;
        try (Response response = client.newCall(new Request.Builder().url(StubServer.url("/api/service/water")).post(multipart).build()).execute()) {
            answer = response.body().string();
        }
        // Running what is queued on the main looper lets any dialog update posted there reach the
        // bar before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();

        // More than one report shows that progress came in steps; the last report must count every
        // byte as sent out of every byte.
        assertTrue(seen.size() > 1);
        long[] last = seen.get(seen.size() - 1);
        assertEquals(bytes.length, last[0]);
        assertEquals(bytes.length, last[1]);
        assertEquals(100, bar.getProgress());
        // the stored file comes back from the answered address
        String url = answer.replaceAll(".*\"pic\":\"([^\"]+)\".*", "$1");
        try (Response stored = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, stored.body().bytes());
        }
    }
}
