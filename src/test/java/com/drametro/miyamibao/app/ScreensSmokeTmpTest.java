package com.drametro.miyamibao.app;

import android.app.Activity;
import android.content.Intent;

import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Temporary smoke test of the SCREENS helper: each screen opens with its views bound. */
public class ScreensSmokeTmpTest extends AppTestSupport {

    private static final String P = "com.drametro.miyamibao.app.ui.activity.";
    private static final String[] SCREENS = {
            "LoginActivity", "loginsetting.LoginLandingActivity", "loginsetting.LandingActivity",
            "loginsetting.EvaluationLandingActivity", "ChildCompleteActivity", "loginsetting.ChooseChildActivity",
            "loginsetting.ChildInformationActivity", "modular_mine.EditUserInformationActivity",
            "modular_family_task.ChildAchievementActivity", "notice.NoticeListActivity", "record.VerifyCodeActivity",
            "record.ConfirmInformationActivity", "record.ParentsInformationActivity", "game.GameRestActivity",
            "game.WebActivity", "modular_family_task.ZbarScanActivity", "modular_mine.EditChildInformationActivity",
            "AdvertisementActivity", "MainActivity"};

    @Test
    public void screensOpen() throws Exception {
        StringBuilder failed = new StringBuilder();
        for (String s : SCREENS) {
            System.out.println("[smoke] opening " + s);
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(P + s);
                open(c, new Intent(app(), c).putExtra("key_url", server.url() + "x.html").putExtra("student_id", "1"));
            } catch (Throwable t) {
                java.io.StringWriter w = new java.io.StringWriter();
                t.printStackTrace(new java.io.PrintWriter(w));
                String st = w.toString();
                failed.append(s).append(": ").append(st, 0, Math.min(st.length(), 1500)).append("\n");
            }
        }
        assertEquals("", failed.toString());
    }

    @Test
    public void scanReturnsText() throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(P + "modular_family_task.ZbarScanActivity");
        Activity a = open(c);
        cn.bingoogolapple.qrcode.zbar.ZBarView v = a.findViewById(R.id.cbzb_zbarview);
        v.onScanResult("http://x/y");
        assertTrue(a.isFinishing());
        assertEquals(5001, shadowOf(a).getResultCode());
        assertEquals("http://x/y", shadowOf(a).getResultIntent().getStringExtra("QRResult"));
    }
}
