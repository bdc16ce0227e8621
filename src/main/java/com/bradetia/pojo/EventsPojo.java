/*
 * A read-only event record. The start and end dates and times are kept as four separate strings
 * exactly as received, with no parsing or checking. Address, zip code and city are separate
 * strings too. Unlike the card and offer types it is not Serializable, so it cannot be put into an
 * Intent as a Serializable extra.
 */
package com.bradetia.pojo;

public class EventsPojo {

    private String event_name;
    private String event_start_date;
    private String event_end_date;
    private String event_start_time;
    private String event_end_time;
    private String event_description;
    private String event_address;
    private String zipcode;
    private String city;
    private String event_logo_thumb_path_mobile;

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_start_date() {
        return event_start_date;
    }

    public String getEvent_end_date() {
        return event_end_date;
    }

    public String getEvent_start_time() {
        return event_start_time;
    }

    public String getEvent_end_time() {
        return event_end_time;
    }

    public String getEvent_description() {
        return event_description;
    }

    public String getEvent_address() {
        return event_address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCity() {
        return city;
    }

    public String getEvent_logo_thumb_path_mobile() {
        return event_logo_thumb_path_mobile;
    }
}
