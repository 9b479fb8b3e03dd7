/*
 * Walks from the Home tab through the invite card, the team screen and the certificate screen for
 * a non-gold account. It then signs in as a gold account and opens the certificate screen
 * directly. The card must show the invite code, render the QR image and copy the code to the
 * system clipboard. On the team screen the direct count must equal the list's row count. The
 * certificate screen shows the server's reason, or for the gold account the name, level and
 * certificate number.
 */
package com.app.huataolife.home.activity;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.mine.activity.MyTeamActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.app.huataolife.view.ReUseListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the Home tab, the invite card (code, register QR, copy), the team (sizes and direct
 * invitees) and the certificate, which only a gold partner holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeCardActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void inviteCardTeamAndCertificate() {
        Application app = RuntimeEnvironment.getApplication();
        backend.signIn("13800000001", "abc123");

        HomeActivity home = HomeTab.start();
        // Each HomeTab.open taps a view on the same home screen and builds the screen that the tap
        // started.
        InviteCodeCardActivity card = HomeTab.open(home, R.id.iv_qrcode, InviteCodeCardActivity.class);
        assertEquals("LX8K2Q", text(card.findViewById(R.id.invitation_code)));
        ImageView qr = card.findViewById(R.id.iv_qr_code);
        // The QR image is filled in after the screen opens; a BitmapDrawable means it has been
        // rendered.
        Ui.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Ui.tap(card.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the same code on the clipboard as its first clip item.
        assertEquals("LX8K2Q", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        MyTeamActivity team = HomeTab.open(home, R.id.rl_team, MyTeamActivity.class);
        RecyclerView members = ((ReUseListView) team.findViewById(R.id.mListView)).getListView();
        // Both the list and tv_direct load separately, so the poll waits for both before they are
        // compared.
        Ui.waitFor(() -> members.getAdapter().getItemCount() > 0 && !text(team.findViewById(R.id.tv_direct)).isEmpty());
        // The direct-invitee count shown must equal the number of rows in the list.
        assertEquals(String.valueOf(members.getAdapter().getItemCount()), text(team.findViewById(R.id.tv_direct)));
        assertTrue(Ui.listShows(members, "王川"));
        assertTrue(Ui.listShows(members, "李青"));
        assertEquals("1", text(team.findViewById(R.id.tv_today)));

        // A bronze partner has no certificate: the server's reason shows instead.
        MyCertificateActivity none = HomeTab.open(home, R.id.tv_card, MyCertificateActivity.class);
        // A non-gold account gets the server's reason in tv_empty instead of a certificate.
        Ui.waitFor(() -> "成为金牌合伙人后才有证书".equals(text(none.findViewById(R.id.tv_empty))));

        // Switching accounts; the certificate screen is built directly because the earlier home
        // screen belongs to the first account.
        backend.signIn("13900000051", "wc123456");
        MyCertificateActivity gold = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        Ui.waitFor(() -> "王川".equals(text(gold.findViewById(R.id.tv_name))));
        assertEquals("金牌合伙人", text(gold.findViewById(R.id.tv_level)));
        assertEquals("证书编号：HT00010051", text(gold.findViewById(R.id.tv_certificate_no)));
    }

    /**
     * Reads a TextView's text as a String for the comparisons above.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }
}
