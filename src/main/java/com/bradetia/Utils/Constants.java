/*
 * Holds the request keys, endpoint URLs and web addresses the app uses, as fields of an interface,
 * so each is implicitly public, static and final. Plain literals are compile-time constants copied
 * into the code that reads them, while every field built from BASE_URL is computed once, when the
 * interface is first initialized, and never again. Most endpoint URLs end in "?tenant_id=" and
 * expect the caller to append the tenant id.
 */
package com.bradetia.Utils;

public interface Constants{

    /**
     * Same value as TENANT_URL_LIVE.
     */
    String BUILD_ENV="https://api.tenant-service.example/tenants/get_tenant";

    String API_VERSION = "/api";
    String API_VERSION_NAME = "v5";

    /**
     * Three tenant-lookup endpoints, one per server environment: live, development and staging.
     */
    String TENANT_URL_LIVE = "https://api.tenant-service.example/tenants/get_tenant";
    String TENANT_URL_DEV = "http://203.0.113.10:3000/tenants/get_tenant";
    String TENANT_URL_STAGING = "https://staging.api.tenant-service.example/tenants/get_tenant";

    /**
     * The multilink variants insert "/api/v5", which equals API_VERSION + "/" + API_VERSION_NAME,
     * before the tenant path.
     */
    String TENANT_URL_LIVE_MULTILINK = "https://api.tenant-service.example/api/v5/tenants/get_tenant";
    String TENANT_URL_STAGING_MULTILINK = "https://staging.api.tenant-service.example/api/v5/tenants/get_tenant";

    /**
     * Same tenants/get_tenant path as the URLs above, on a different host.
     */
    String NEW_SRVER_URL ="https://siteadmin.tenant-service.example/api/tenants/get_tenant";
    String TENANT = "tenant";
    String TENANT_ID = "tenant_id";
    String BUSINESS_TYPE_ID = "business_type_id";
    /**
     * An int, unlike the String keys around it.
     */
    int BUSSINESS_TYPE_ID_VALUE = 3;
    String RESET_PASSWORD_TOKEN = "reset_password_token";
    String device_type = "device_type";
    String user_device_id = "user_device_id";
    String user_device_type = "user_device_type";
    String language_code = "language_code";
    String latitude = "latitude";
    String longitude = "longitude";
    String relay_id = "relay_id";
    String TERMS_AND_CONDITION_APP_SERVICE_NORWEY = "https://www.city-portal.example/personvern-og-vilkar-til-bruk-nor/";
    String TERMS_AND_CONDITION_APP_SERVICE_ENGLISH = "https://www.city-portal.example/personvern-og-vilkar-til-bruk-eng/";
    String MESSAGING_TERMS_NORWEY = "https://www.city-portal.example/meldingsbetingelser-nor/";
    String MESSAGING_TERMS_ENGLISH = "https://www.city-portal.example/messaging-terms-eng/";

    /**
     * Same address as TERMS_AND_CONDITION_APP_SERVICE_NORWEY.
     */
    String TERMS_AND_CONDITION = "https://www.city-portal.example/personvern-og-vilkar-til-bruk-nor/";
    String profile_url = "https://www.business-org.example/regional-office";

    String POSTCODE = "postcode";
    String COUNTRY = "country";
    String CITY = "city";
    String ADDRESS = "address";
    String REGION_ID = "region_id";
    String GROUP_ID = "group_id";


    //USER
    String GENDER = "gender";
    String EMAIL = "email";
    String FIRSTNAME = "first_name";
    String LASTNAME = "last_name";
    String TELEPHONE = "telephone";
    String DOB = "encrypted_date_of_birth";
    String UserDetails = "user_detail";


    // USER Interest
    String USER_INTEREST = "user_interest";

    String KEYWORD = "keyword";


    String NEW_PASSWORD = "new_password";
    String CURRENT_PASSWORD = "current_password";
    String CONFIRM_PASSWORD = "confirm_password";

    String CATEGORY_ID = "category_id";

    String MASTER_CATEGORY_ID = "master_category_ids";
    String MASTER_BRAND_ID = "master_brand_ids";


    /**
     * Read once from IOUtils.getBaseUrl() when the interface is initialized; every URL below that
     * starts with BASE_URL keeps the base read then, even if getBaseUrl() would later return
     * something else.
     */
    String BASE_URL = IOUtils.getBaseUrl();

    String GET_APP_VERSION = BASE_URL + "/api/tenants/get_app_version";

    String AUTHORIZATION = "Authorization";

    // Parameter for user auth
    String PASSWORD = "password";

    /**
     * Ends in a slash, so a notification id is appended as a path segment; GET_OFFER_DETAILS and
     * the two get_place URLs follow the same pattern.
     */
    String NOTIFICATION_DETAILS = BASE_URL + "/api/notifications/";
    String BROCAST_NOTIFICATION_CHANGED = "notification_changed";
    String BROCAST_NOTIFICATION_RECIVED = "new_notification";
    String PROVIDER_TYPE = "provider_type";
    String PROVIDER_KEY = "provider_key";
    String TENANT_PACKAGE_ANDROID = "tenant_package_android";

    String LOGIN = "login";


    String Category = "Category";
    /**
     * SHOP and Shop differ only in case ("Shop" against "shop"), as do Category and CATEGORY, so
     * they are not interchangeable.
     */
    String SHOP = "Shop";
    String Shop = "shop";
    String Username = "Username";
    String Favourite = "Favourite";
    String Search = "Search";
    String Brand = "Brand";
    String USER = "user";

    String Token = "token";
    String OTP = "otp";

    String EZHike_API_VERSION = "/api/v1";
    String EZHike_API_VERSION_NAME = "v1";
    String EZHike_Base_url = "https://api.trail-service.example";
    /**
     * Ends in "?", so query parameters are appended directly after it.
     */
    String DISTANCE_MATRIX_API = "https://maps.googleapis.com/maps/api/distancematrix/json?";
    /**
     * A trail parking URL is built as EZHike_Parking_url + trail id + EZHike_parking_end_part +
     * tenant id, so trail 12 and tenant "2" give ".../trails/12/parkings?tenant_id=2".
     */
    String EZHike_Parking_url = "https://api.trail-service.example/api/v1/trails/";
    String EZHike_parking_end_part = "/parkings?tenant_id=";
    String EZHike_categiries_url = "https://api.trail-service.example/api/v1/categories?tenant_id=";
    String EZHike_get_trail_by_category = "https://api.trail-service.example/api/v1/trails/get_trails_by_category?tenant_id=";
    /**
     * Trail details follow the same pattern: EZHike_trail_detail_url + trail id +
     * EZHke_trail_detail_part + tenant id.
     */
    String EZHike_trail_detail_url = "https://api.trail-service.example/api/v1/trails/";
    String search_url = "https://api.trail-service.example/api/v1/trails/search_by_keyword?tenant_id=";
    String EZHike_Nearby_url = "https://api.trail-service.example/api/v1/trails/get_nearby_trails?tenant_id=";
    String EZHke_trail_detail_part = "?tenant_id=";
    /**
     * Kept as a String so it can be appended to the "?tenant_id=" URLs without conversion.
     */
    String EZHike_tanant_id = "2";
    String EZHike_filter_options_url = "https://api.trail-service.example/api/v1/trails/get_filter_list_data?tenant_id=";
    String SHOW_ROUTE = "show_route";
    String EZHike_getSelected_filter_options = "https://api.trail-service.example/api/v1/trails/filter?tenant_id=";
    String CATEGORY = "category";
    String EVENT = "event";
    /**
     * KEYWORD, KEYBOARD and KEYWORD1 all hold "keyword", just as LAT and LNG repeat the values of
     * latitude and longitude.
     */
    String KEYBOARD = "keyword";
    String KEYWORD1 = "keyword";

    String POSTAL_CODE_URL = BASE_URL + "/api/users/get_info_from_postcode?tenant_id=";

    String STATUS = "status";


   String LAT= "latitude";
   String LNG= "longitude";
    String SHOP_ID= "shop_id";



    /**
     * With a tenant id of 7, for example, the sign-in request goes to BASE_URL +
     * "/api/users/sign_in?tenant_id=7".
     */
    String LOGIN_URL = BASE_URL + "/api/users/sign_in?tenant_id=";

    String SIGN_UP_URL = BASE_URL + "/api/users/sign_up?tenant_id=";
    String CONFIRM_OTP_URL = BASE_URL + "/api/users/confirm_otp?tenant_id=";

    String RESEND_OTP_URL = BASE_URL + "/api/users/resend_otp?tenant_id=";
    String FORGOT_PASSWORD_URL = BASE_URL + "/api/users/reset_password?tenant_id=";

    String CONFIRM_OTP_TO_RESET_PASSWORD = BASE_URL + "/api/users/confirm_otp_to_reset_password?tenant_id=";

    String UPDATE_PASSWORD = BASE_URL + "/api/users/update_password?tenant_id=";

    String FACEBOOK_LOGIN = BASE_URL + "/api/users/login_via_facebook?tenant_id=";
    String CHECK_USER_EXISTS = BASE_URL + "/api/users/check_user_exists?tenant_id=";


    /**
     * Constants.BASE_URL and the bare BASE_URL used above name the same field.
     */
    String URL_CHANGE_PASSWORD = Constants.BASE_URL + "/api/users/change_password?tenant_id=";

    String GUEST_USER_NOTIFICATION = Constants.BASE_URL + "/api/users/update_permission?tenant_id=";
    //PROFILE
    String PROFILE_URL = Constants.BASE_URL + "/api/user_details?tenant_id=";
    String UPDATE_PROFILE_URL = Constants.BASE_URL + "/api/users/update_profile?tenant_id=";


    // INTERESTS
    String INTERST_URL = Constants.BASE_URL + "/api/interests?tenant_id=";
    /**
     * Unlike its neighbours, the labels URL carries no tenant_id query.
     */
    String LABELS_URL = Constants.BASE_URL + "/api/interests/get_labels";
    String URL_SAVE_INTEREST = Constants.BASE_URL + "/api/user_interests?tenant_id=";

    String MARK_AS_FAVOURITE = Constants.BASE_URL + "/api/shops/mark_as_favourite?tenant_id=";
    String REMOVE_FAVOURITE = Constants.BASE_URL + "/api/shops/remove_favourite?tenant_id=";
    String GET_FAVOURITE = Constants.BASE_URL + "/api/shops/favourites?tenant_id=";

    String SELECT_LANGUAGE = BASE_URL + "/api/interests/languages?tenant_id=";

    String URL_GET_PLACE_BY_BUSSINESS = BASE_URL + "/api/get_place_by_business/";
    String URL_GET_PLACE_BY_SHP_ID = BASE_URL + "/api/get_place_by_id/";
    String SEARCH_API_URL = Constants.BASE_URL + "/api/search_by_keyword?tenant_id=";

    String SHOP_BY_CATEGORY_ID = Constants.BASE_URL + "/api/shops/get_shop_by_category?tenant_id=";
    String SHOP_BY_SHOPPING_CATEGORY_ID = Constants.BASE_URL + "/api/shops/get_shop_by_shopping_category?tenant_id=";

    String URL_EVENT_CALL = BASE_URL + "/api/get_events?tenant_id=";
    String EVENT_SEARCH = BASE_URL + "/api/events/search_by_keyword?tenant_id=";
    String GET_DASHBOARD_EVENTS = BASE_URL + "/api/get_dashboard_events?tenant_id=";


    String URL_PARKING_CALL = BASE_URL + "/api/get_nearest_parking?tenant_id=";

    String OFFER_LIST = BASE_URL + "/api/offers?tenant_id=";
    String GET_DASHBOARD_OFFERS = BASE_URL + "/api/get_dashboard_offers?tenant_id=";
    String GET_OFFER_SEARCH = BASE_URL + "/api/offers/search_by_keyword?tenant_id=";
    String GET_OFFER_DETAILS = BASE_URL + "/api/offers/";
    String GET_SHOP_OFFER_LIST = BASE_URL + "/api/offers/get_shop_offers?tenant_id=";
    String GET_RANDOM_DASHBOARD_OFFERS = BASE_URL + "/api/get_random_dashboard_offers?tenant_id=";


    //MY Card
    String MY_CARDS = BASE_URL+"/api/user_cards";
    /**
     * MY_CARDS just above has no query string, while each card action here takes a tenant id.
     */
    String ACTIVATE_USER_CARDS = BASE_URL+"/api/user_cards/activate_card?tenant_id=";
    String VALIDATE_SHOP_CARD = BASE_URL+"/api/user_cards/validate_shop_code?tenant_id=";
    String REGISTER_POINTS = BASE_URL+"/api/user_cards/register_points?tenant_id=";
    String REDEEM_POINTS = BASE_URL+"/api/user_cards/redeem_points?tenant_id=";

    //SignOUt
    String SIGN_OUT = BASE_URL+"/api/users/sign_out?tenant_id=";


}
