package com.app.huataolife.mine.activity;

import com.app.huataolife.R;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M4 customer service → feedback: empty text → prompt; text → sent. */
@RunWith(RobolectricTestRunner.class)
public class SetFeedbackActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void feedbackIsSent() {
        backend.signIn("13800000001", "abc123");
        SetCustomerServiceActivity service = Robolectric.buildActivity(SetCustomerServiceActivity.class).setup().get();
        Ui.tap(service.findViewById(R.id.rl_feedback));
        SetFeedbackActivity feedback = Robolectric.buildActivity(SetFeedbackActivity.class,
                shadowOf(service).getNextStartedActivity()).setup().get();
        Ui.tap(feedback.tvSubmit);
        assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());
        feedback.etFeedback.setText("提现到账时间能再快一些吗");
        Ui.tap(feedback.tvSubmit);
        Ui.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
