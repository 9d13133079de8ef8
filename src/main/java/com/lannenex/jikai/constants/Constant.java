package com.lannenex.jikai.constants;

/**
 * Keys of the "jikai_config" preferences (not the lock values in util.Constant).
 */
public class Constant {

    /**
     * SharedPreferences keys.
     */
    public static class Sp {
        public static final String API_URL = "api_url";
        public static final String API_DOMAIN_NAME = "api_domain_name";
        public static final String API_PORT_NUM = "api_port_num";
        /** boolean: first-start agreement accepted */
        public static final String FIRST_APPLY = "first_apply";
        /** the logged-in UserInfo as JSON */
        public static final String USER_INFO = "user_info";
        /** boolean */
        public static final String USER_IS_LOGIN = "user_is_login";
    }

    /**
     * Selectors for SharedPreferenceManager.getUrl.
     */
    public static class urlType {
        public static final String apiUrl = "apiUrl";
        public static final String apiDomin = "apiDomin";
        public static final String apiPort = "apiPort";
    }
}
