/*
 * Checks the list adapter for event search results hosted by the home page. It covers how one row
 * lays out date, time, description and address, how a recycled row gets hidden labels back, and
 * how the calendar icon hands its event on. setUp parses three events: a full concert, a market
 * with no date, no end time and zipcode "0", and a fair with no address.
 */
package com.bradetia.CustomAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetia.Activity.EventDetailsActivity;
import com.bradetia.Activity.HomePageActivity_Asker;
import com.bradetia.pojo.EventsPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import net.minby.drammen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomEventSearchResultListViewTest {

    private static final String CONCERT = "{\"event_name\":\"Concert\",\"event_start_date\":\"2026-03-15\",\"event_end_date\":\"2026-03-16\","
            + "\"event_start_time\":\"10:00\",\"event_end_time\":\"12:30\",\"event_description\":\"<b>Open</b> air\","
            + "\"event_address\":\"Street 1,\",\"zipcode\":\"1234\",\"city\":\"Town\"}";

    private HomePageActivity_Asker host;
    private ArrayList<EventsPojo> events;
    private CustomEventSearchResultListView adapter;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HomePageActivity_Asker.class).setup().get();
        events = new ArrayList<>();
        events.add(new Gson().fromJson(CONCERT, EventsPojo.class));
        events.add(new Gson().fromJson("{\"event_name\":\"Market\",\"event_start_time\":\"09:00\",\"event_address\":\"Torget, 2\",\"zipcode\":\"0\"}", EventsPojo.class));
        events.add(new Gson().fromJson("{\"event_name\":\"Fair\",\"event_start_date\":\"2027-01-20\",\"event_start_time\":\"12:00\",\"event_end_time\":\"13:15\"}", EventsPojo.class));
        adapter = new CustomEventSearchResultListView(host, events);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowShowsEventAndOpensDetails() {
        View row = adapter.getView(0, null, new FrameLayout(host));
        assertEquals("Concert", text(row, R.id.txtTitle));
        // The date 2026-03-15 is split into the day 15 and the short month Mar, and the time shows
        // start and end joined by a dash.
        assertEquals("15", text(row, R.id.txtDate));
        assertEquals("Mar", text(row, R.id.txtMonth));
        assertEquals("10:00 - 12:30", text(row, R.id.txtTime));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtTime).getVisibility());
        // The row keeps the description's HTML tags as text, while the calendar insert below gets
        // them stripped.
        assertEquals("<b>Open</b> air", text(row, R.id.txtDesc));
        // The comma is not shown, and zipcode and city follow with single spaces, so "Street 1,"
        // with 1234 and Town reads "Street 1 1234 Town".
        assertEquals("Street 1 1234 Town", text(row, R.id.txtLocation));

        row.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the whole event as a JSON string extra.
        assertEquals("Concert", new Gson().fromJson(details.getStringExtra("event"), EventsPojo.class).getEvent_name());
    }

    @Test
    public void missingDateEndTimeAndZipCodeHideLabelsUntilTheRowIsReused() {
        View row = adapter.getView(1, null, new FrameLayout(host));
        assertEquals(View.GONE, row.findViewById(R.id.txtDate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txtMonth).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txtTime).getVisibility());
        // A zipcode of "0" shows as nothing and the missing city adds nothing, but the spaces
        // stay, so "Torget, 2" yields "Torget  2  ".
        assertEquals("Torget  2  ", text(row, R.id.txtLocation));

        // The row passed in is reused. Binding an event that has a date and an end time must make
        // those labels visible again, or they would stay hidden from the earlier event.
        assertSame(row, adapter.getView(2, row, new FrameLayout(host)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtDate).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtMonth).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtTime).getVisibility());
        assertEquals("20 Jan 12:00 - 13:15", text(row, R.id.txtDate) + " " + text(row, R.id.txtMonth) + " " + text(row, R.id.txtTime));
    }

    @Test
    public void calendarIconHandsEventOnAndAddsItOnItsOwnDay() {
        final EventsPojo[] clicked = new EventsPojo[1];
        // A one-slot array lets the lambda store the event it receives.
        adapter.setMyNotificationListner(pojo -> clicked[0] = pojo);
        View row = adapter.getView(0, null, new FrameLayout(host));
        // Binding another row before the click checks that the icon reports the event of its own
        // row, not the last one bound.
        adapter.getView(2, null, new FrameLayout(host));
        row.findViewById(R.id.imgCalender).performClick();
        assertSame(events.get(0), clicked[0]);

        adapter.onAddEventClicked(clicked[0]);
        Intent insert = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Concert", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Open air", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertEquals("Street 1,", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(2026, begin.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, begin.get(Calendar.MONTH));
        assertEquals(15, begin.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, begin.get(Calendar.HOUR_OF_DAY));
        // The end falls at 12:30 on the start date, not on the end date 2026-03-16, so 10:00 to
        // 12:30 gives 150 minutes.
        long minutes = (insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin.getTimeInMillis()) / 60000;
        assertEquals(150, minutes);
    }
}
