package com.app.huataolife.home.fragment;

import android.view.View;

import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.giftbag.GiftGoodsDetailActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import lib.app.core.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Review mode: with the server's review switch on, the Home tab is HomeFragment, which hides
 * the daily task, trading and earnings rows and lists the gift bag goods.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /** The backend's data with the review switch on, for this class's servers. */
    @BeforeClass
    public static void reviewData() throws Exception {
        Path dir = Files.createTempDirectory("review-data");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("review").addProperty("androidVersionReviewStatus", true);
        Files.write(dir.resolve("data.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        Files.createDirectory(dir.resolve("data"));
        for (File part : new File("stubs/server/data").listFiles()) {
            Files.copy(part.toPath(), dir.resolve("data").resolve(part.getName()));
        }
        System.setProperty("stubs.server.data", dir.resolve("data.json").toString());
    }

    @AfterClass
    public static void normalData() {
        System.clearProperty("stubs.server.data");
    }

    @Test
    public void reviewModeShowsHomeFragmentWithoutEarningsRows() {
        backend.signIn("13800000001", "abc123");
        // As the launcher does for a signed-in user: the review switch is loaded before the home screen.
        UserManager.loadShenHeInfo(null);
        Ui.waitFor(() -> UserManager.getShenHeInfo() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment page = (HomeFragment) HomeFragment2Test.find(home, HomeFragment.class);

        assertEquals(View.GONE, page.rlDayTask.getVisibility());
        assertEquals(View.GONE, page.rlTrading.getVisibility());
        assertEquals(View.GONE, page.rlAccount.getVisibility());

        // The first page of gift bag goods; a row opens its goods.
        Ui.waitFor(() -> page.rvGoods.getAdapter().getItemCount() > 0);
        Ui.row(page.rvGoods, 0).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName()
                .equals(GiftGoodsDetailActivity.class.getName()));
    }
}
