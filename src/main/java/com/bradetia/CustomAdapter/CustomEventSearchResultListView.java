/*
 * Binds a list of EventsPojo search results to list rows showing the title, the day and short
 * month name, a time range, the description, a one-line address and a thumbnail loaded by Glide.
 * getView fills a row and stores the parsed start day in the shared calDate, calMonth and calYear
 * fields. It also wires two taps: the row opens EventDetailsActivity with the event as JSON, and
 * the calendar icon restores that row's day into the fields before passing the event to the
 * MyNotifier set through setMyNotificationListner. onAddEventClicked reads those fields, so the
 * day it uses is the one from the most recent tap or bind.
 */
package com.bradetia.CustomAdapter;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradetia.Activity.EventDetailsActivity;
import com.bradetia.pojo.EventsPojo;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minby.drammen.R;

public class CustomEventSearchResultListView extends BaseAdapter {

    private Context context;
    private ArrayList<EventsPojo> eventsPojoArrayList;//array
    private LayoutInflater inflater=null;
    /**
     * Row views are held in fields and looked up again on every getView call, so they only ever
     * point into the row currently being bound.
     */
    private ImageView imgEvent,mImgCalender;
    private TextView txtTitle, txtDate, txtDesc, txtMonth, txtLocation, txtTime;
    private EventsPojo eventsPojo;
    private int calDate;
    /**
     * Receives the event whose calendar icon was tapped; onClick calls it without a null check, so
     * it must be set before any icon is tapped.
     */
    MyNotifier listner;
    int position;
    public void setMyNotificationListner(MyNotifier listner)
    {
        this.listner = listner;
    }

    private int calMonth;
    private int calYear;

    final int REQUEST_PERMISSION_SET_FOR_SPLASH = 110;

    boolean permission = false;


    public CustomEventSearchResultListView(Context context, ArrayList<EventsPojo> eventsPojoArrayList) {
        this.context = context;
        this.eventsPojoArrayList = eventsPojoArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return eventsPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; otherwise a fresh one is inflated without a parent.
        View vi = view;
        if (vi != null) {
            vi = view;
        } else {
            vi = inflater.inflate(R.layout.event_search_list_row, null);
        }

        imgEvent = vi.findViewById(R.id.imgEvent);
        txtTitle = vi.findViewById(R.id.txtTitle); // title
        txtDate = vi.findViewById(R.id.txtDate);
        txtDesc = vi.findViewById(R.id.txtDesc);
        txtMonth = vi.findViewById(R.id.txtMonth);
        txtLocation = vi.findViewById(R.id.txtLocation);
        txtTime = vi.findViewById(R.id.txtTime);
        mImgCalender = vi.findViewById(R.id.imgCalender);
        // For a null entry the recycled row keeps its old content and only the row click is set.
        eventsPojo = eventsPojoArrayList.get(i);
        if (eventsPojo != null) {

            txtTitle.setText(eventsPojo.getEvent_name());

            // With no start date, the day and month labels are hidden and the row's calendar day
            // is the one of the row bound before it.
            if (TextUtils.isEmpty(eventsPojo.getEvent_start_date())) {
                txtMonth.setVisibility(View.GONE);
                txtDate.setVisibility(View.GONE);
            } else {

                String dateString = eventsPojo.getEvent_start_date();
                String endDateString = eventsPojo.getEvent_end_date();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");

                Date date ;

                try {

                     // A ParseException, of the start or the end date, is caught below. In that case
                     // the day and month labels are not set and the row's calendar day is the one of
                     // the row bound before it.
                     date = simpleDateFormat.parse(dateString);
                    if (endDateString!=null){
                        simpleDateFormat.parse(endDateString);
                    }

                    String startMonth=(String) DateFormat.format("mm", date);
                    String startDay = (String) DateFormat.format("dd", date);
                    String startYear=(String) DateFormat.format("yyyy", date);

                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String startMonthName =   (dfs.getMonths()[Integer.parseInt(startMonth)-1]);


                    // The row's calendar icon hands these to onAddEventClicked. calMonth is kept
                    // 0-based to match Calendar.set.
                    calDate = Integer.parseInt(startDay);
                    calMonth=Integer.parseInt(startMonth)-1;
                    calYear =Integer.parseInt(startYear);

                    // The month name is cut to three letters and capitalized, so "january" becomes
                    // "Jan"; the name needs at least three characters or substring throws.
                    txtMonth.setText(capitalize(startMonthName.substring(0,3)));
                    txtDate.setText(startDay);
                    txtMonth.setVisibility(View.VISIBLE);
                    txtDate.setVisibility(View.VISIBLE);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

}

            Log.v("DATE", eventsPojoArrayList.get(i).getEvent_start_time() + " To " + eventsPojoArrayList.get(i).getEvent_end_time());

            // txtTime ends up visible only when both times are non-empty. An empty end hides it
            // below even after the start made it visible, and an empty start keeps it hidden
            // although the end is still appended. Example: "18:00" and "20:00" show "18:00 -
            // 20:00".
            if (TextUtils.isEmpty(eventsPojo.getEvent_start_time())) {
                txtTime.setVisibility(View.GONE);
            } else {
                txtTime.setText(eventsPojo.getEvent_start_time());
                txtTime.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(eventsPojo.getEvent_end_time())) {
                txtTime.setVisibility(View.GONE);
            } else {
                // Reads back the text set just above; with an empty start this is whatever the
                // recycled row held, but the view stays hidden.
                String startTime = txtTime.getText().toString();
                txtTime.setText(startTime + " - " + eventsPojo.getEvent_end_time());
            }


            txtDesc.setText(eventsPojo.getEvent_description());

            String address = eventsPojo.getEvent_address();
            String  zipCode = eventsPojo.getZipcode();
            String city = eventsPojo.getCity();


            // Null parts and a zip of "0" become empty strings, so the joined address never shows
            // "null" or "0".
            if (address==null){
                address = "";
            }
            if (zipCode==null || zipCode.equalsIgnoreCase("0")){
                zipCode = "";
            }
            if(city==null){
                city = "";
            }

            // Only one trailing comma is dropped, and the remaining commas become spaces. Example:
            // address "Park Road 5, Centre," with zip "1234" and city "Town" gives "Park Road 5
            // Centre 1234 Town".
            if (address.endsWith(",")){
                address = address.substring(0, address.length() - 1);
            }

            address = address.replace(",", " ");

            address = address + " " + zipCode + " " + city;

            txtLocation.setText(address);
            // Glide shows default_img while the image loads and again if the load fails.
            Glide.with(context).load(eventsPojo.getEvent_logo_thumb_path_mobile())
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .crossFade()
                    .into(imgEvent);
            // Copies taken now, while the fields hold this row's parse result or the day carried
            // over from the previous row, for the icon click to restore later.
            final int rowDate = calDate, rowMonth = calMonth, rowYear = calYear;
     mImgCalender.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // Uses the captured i and hands the row's own day to the cal fields, which otherwise
             // hold whichever row was bound last.
             position = i;
             calDate = rowDate;
             calMonth = rowMonth;
             calYear = rowYear;

               listner.OnButtonClicked(eventsPojoArrayList.get(i));
             
         }
     });
        }



        // Set on every bind, replacing any listener a recycled row had, so a tap always opens the
        // event at the current i.
        vi.setOnClickListener(new OnItemClickListener(i));


        return vi;

    }

    /**
     * Implemented by the host to receive the event whose calendar icon was tapped.
     */
    public interface MyNotifier
    {
        void OnButtonClicked(EventsPojo pojo);

    }

    /**
     * Opens the calendar insert screen prefilled with this event. Both times must contain a ':'
     * with a number on each side, or split and parseInt throw. The day comes from calYear,
     * calMonth and calDate, which the calendar icon of eventObj's row sets to that row's start day.
     */
    public void onAddEventClicked(EventsPojo eventObj) {


        if (eventObj.getEvent_start_time() != null && eventObj.getEvent_end_time() != null) {

            String startTime = eventObj.getEvent_start_time();
            String endTime = eventObj.getEvent_end_time();

            // "18:30" splits to ["18", "30"]; "18:30:00" also works because only the first two
            // parts are read.
            String[] startSplitedTime = startTime.split(":");
            String[] endSplitedTime = endTime.split(":");

            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.item/event");

            // set fills year through minute only, so seconds and milliseconds keep the current
            // clock values; the end time uses the same day as the start.
            Calendar cal = Calendar.getInstance();
            cal.set(calYear, calMonth, calDate, Integer.parseInt(startSplitedTime[0]), Integer.parseInt(startSplitedTime[1]));
            long startTimeMili = cal.getTimeInMillis();
            Calendar endCal = Calendar.getInstance();
            endCal.set(calYear, calMonth, calDate, Integer.parseInt(endSplitedTime[0]), Integer.parseInt(endSplitedTime[1]));
            long endTimeMili = endCal.getTimeInMillis();

            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimeMili);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMili);

            intent.putExtra(CalendarContract.Events.TITLE, eventObj.getEvent_name());
            // Html.fromHtml strips the markup so the calendar receives plain text.
            intent.putExtra(CalendarContract.Events.DESCRIPTION, Html.fromHtml(eventObj.getEvent_description()).toString());
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventObj.getEvent_address());

            context.startActivity(intent);
        }
    }

    /**
     * Captures the row's position at bind time.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {


            Intent i = new Intent(context, EventDetailsActivity.class);
            Gson gson = new Gson();
            // Gson serializes the whole event, and EventDetailsActivity receives it as a JSON
            // string under "event".
            String event = gson.toJson(eventsPojoArrayList.get(mPosition));

            i.putExtra("event", event);
            context.startActivity(i);
        }
    }



    /**
     * Uppercases the first letter and lowercases the rest of each run of ASCII letters, leaving
     * other characters in place. Examples: "jAN" becomes "Jan", and "de-la" becomes "De-La".
     */
    private String capitalize(String capString){
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);

        while (capMatcher.find()){
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }
        return capMatcher.appendTail(capBuffer).toString();
    }
}
