/*
 * Shows the agreement dialog over a bare AppCompat activity and checks three things. Its two
 * clickable links open ShowWebActivity with asset URLs. Confirming calls onConfirm, dismisses the
 * dialog and saves the consent flag. Cancelling calls onCancel and leaves the flag unset. The show
 * helper passes one-slot boolean arrays that the listener writes to, since an anonymous class
 * cannot assign the test's local variables.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;

import lib.app.core.util.AppContext;
import lib.app.core.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The consent step: the agreement dialog's links and its confirm and cancel buttons. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    private AgreementDialog show(boolean[] confirmed, boolean[] cancelled) {
        // What HuaTaoApplication.onCreate does before any screen shows.
        AppContext.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before the dialog is constructed, so the dialog's context already carries the app
        // theme.
        activity.setTheme(R.style.AppTheme);
        AgreementDialog dialog = new AgreementDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        // Attached after show(); the tests only click later, so the listener is in place before
        // any callback can fire.
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        return dialog;
    }

    @Test
    public void linksOpenTheLocalAgreementAndPrivacyPages() {
        AgreementDialog dialog = show(new boolean[1], new boolean[1]);
        TextView links = dialog.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The loop below pairs span i with pages[i], so the spans' order in the text must match
        // that array.
        assertEquals(2, spans.length);
        Application app = RuntimeEnvironment.getApplication();
        String[] pages = {"file:///android_asset/privacy/userRules.html", "file:///android_asset/privacy/rules.html"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            // getNextStartedActivity consumes the intent, so each pass reads the one its own span
            // just started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(ShowWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pages[i], started.getStringExtra("url"));
        }
    }

    @Test
    public void confirmStoresConsentUnderTheKeyTheStartReads() {
        boolean[] confirmed = new boolean[1];
        AgreementDialog dialog = show(confirmed, new boolean[1]);
        Application app = RuntimeEnvironment.getApplication();
        // Checked before the click, so the later true can only come from confirming.
        assertFalse(PreferenceStore.getInstance(app).getBoolean(AgreementDialog.AGREEMENT_KEY));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the work posted to the main looper, so the click's dismissal and callbacks finish
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceStore.getInstance(app).getBoolean(AgreementDialog.AGREEMENT_KEY));
    }

    @Test
    public void cancelLeavesConsentUnstored() {
        boolean[] cancelled = new boolean[1];
        AgreementDialog dialog = show(new boolean[1], cancelled);
        dialog.findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
        assertFalse(PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                .getBoolean(AgreementDialog.agreementAndPolicyKey));
    }
}
