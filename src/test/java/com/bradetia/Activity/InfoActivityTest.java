/*
 * Robolectric tests for the intro pager. Each test stores a tenant with a given number of info
 * images, opens InfoActivity, and moves the main looper clock forward with waitFor. Together they
 * fix these rules: the last page opens the home page and finishes seven seconds after it becomes
 * current; leaving that page cancels the countdown; and home opens only once.
 */
package com.bradetia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.bradetia.Utils.IOUtils;
import com.bradetia.pojo.Tenant;
import com.google.gson.Gson;

import java.time.Duration;

import me.relex.circleindicator.CircleIndicator;
import net.minby.drammen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private InfoActivity start(int images) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < images; i++) {
            list.append(i == 0 ? "" : ",").append("{\"image_path\":\"https://www.city-portal.example/intro/").append(i).append(".png\"}");
        }
        Tenant tenant = new Gson().fromJson("{\"tenant_id\":\"7\",\"info_images\":[" + list + "]}", Tenant.class);
        // Stored before the activity is built, since the pages come from the saved tenant.
        new IOUtils(RuntimeEnvironment.getApplication()).setTenant(tenant);
        return Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    private static void assertOpenedHome(InfoActivity info) {
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(HomePageActivity_Asker.class.getName(), next.getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void onePagePerImageAndLastPageOpensHomeAfterSevenSeconds() {
        InfoActivity info = start(3);
        ViewPager pager = info.findViewById(R.id.viewPagerInfo);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) info.findViewById(R.id.indicator)).getChildCount());

        // A page that is not the last one never starts the countdown.
        pager.setCurrentItem(1);
        waitFor(8000);
        assertNull(shadowOf(info).getNextStartedActivity());

        // Trace: 3000 ms on the last page, then away and back, restarts the countdown. After 6900
        // ms nothing has happened, and 200 ms more passes 7000.
        pager.setCurrentItem(2);
        waitFor(3000);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        waitFor(6900);
        assertFalse(info.isFinishing());
        waitFor(200);
        assertOpenedHome(info);
        // A further 8 s brings no second start.
        waitFor(8000);
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void singleImageOpensHomeAfterSevenSeconds() {
        // With one image, page 0 is the last page, so the countdown runs from the start: 6000 ms
        // is too early, and 7000 ms opens home.
        InfoActivity info = start(1);
        waitFor(6000);
        assertNull(shadowOf(info).getNextStartedActivity());
        waitFor(1000);
        assertOpenedHome(info);
    }

    @Test
    public void closeIconOpensHomeOnce() {
        InfoActivity info = start(3);
        ((ViewPager) info.findViewById(R.id.viewPagerInfo)).setCurrentItem(2);
        // The close icon opens home at once and also stops the pending countdown.
        info.findViewById(R.id.imgClose).performClick();
        assertOpenedHome(info);
        waitFor(8000);
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void noImagesOpensHomeAtOnce() {
        // With an empty list there is no page to wait on.
        assertOpenedHome(start(0));
    }
}
