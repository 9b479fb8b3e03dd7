package com.app.huataolife.trade.activity;

import android.content.Intent;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.redpacket.LoginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-name form (opened by the real-name gate, the Home tab's badge) prompts for an empty
 * name and number, shows the server's refusal of a bad identity number, and on success goes on to
 * the tip screen, after which the user passes the gate.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void realNameIsSubmittedAndTheUserIsVerified() {
        backend.signIn("13800000703", "abc123");
        RealNameActivity form = HomeTab.open(HomeTab.start(), R.id.tv_real_name, RealNameActivity.class);
        Ui.tap(form.tvSubmit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        form.etName.setText("孙悦");
        Ui.tap(form.tvSubmit);
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        form.etCode.setText("110105199003071230");
        Ui.tap(form.tvSubmit);
        Ui.waitFor(() -> "身份证号格式不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!form.isFinishing());

        form.etCode.setText("110105199003071239");
        Ui.tap(form.tvSubmit);
        Ui.waitFor(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(FaceRecognizeTipActivity.class.getName(), next.getComponent().getClassName());
        FaceRecognizeTipActivity tip = Robolectric.buildActivity(FaceRecognizeTipActivity.class, next).setup().get();
        TextView text = tip.findViewById(R.id.tv_tip);
        Ui.waitFor(() -> "实名认证已通过".equals(text.getText().toString()));
        assertTrue(LoginManager.getInstance().isRealNameVerified());
    }
}
