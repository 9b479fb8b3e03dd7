package lib.app.core.util;

import app.ui.AgreementDialog;
import com.app.huataolife.HuaTaoApplication;

/** Records the user's consent to the agreement and starts what waited for it. */
public final class AgreementHelper {

    private AgreementHelper() {
    }

    public static void markAgreed() {
        HuaTaoApplication app = HuaTaoApplication.getInstance();
        if (app == null) {
            return;
        }
        PreferenceStore.getInstance(app).putBoolean(AgreementDialog.agreementAndPolicyKey, true);
        // The SDK init that onCreate skipped before consent.
        app.startBackgroundInit();
    }
}
