/*
 * A user profile that IOUtils.setUser saves as Gson JSON and getUser reads back. Most fields only
 * have setters, so their values are read only through that JSON. The tests, for example, find the
 * telephone by searching the serialized text. Gson leaves out fields that are still null.
 */
package com.bradetia.pojo;

public class UserDetailsData {

    private String first_name;
    private String last_name;
    private String address;
    private String postcode;
    private String city;
    private String telephone;
    private String email;
    private String token;
    private String facebookID;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }
}
