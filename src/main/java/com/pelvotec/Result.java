/*
 * Integer codes and an extra key that activities use to report outcomes to each other.
 */
package com.pelvotec;

public class Result {

    /**
     * Key string under which a result code is stored.
     */
    public static final String RESULTCODE = "resultcode";

    /**
     * Most values run from 10 to 19; REQUEST_SETTING_LOCATION stands outside that run.
     */
    public static class ResultCode {
        public static final int LONGIN_DONE = 10;
        public static final int LONGIN_CANCEL = 11;
        public static final int RETURN_USER_DATA = 12;
        public static final int PROCESS_DONE = 13;
        public static final int OFFLINE = 14;
        public static final int LOGOUT = 15;
        public static final int FINISH_SELF = 16;
        public static final int APPTIMEOUT = 17;
        public static final int REQUEST_SETTING_LOCATION=23653;
        public static final int GO_HOME = 18;
        public static final int LONGIN_DONE_NO_PERFORMCLICK = 19;
        
    }
    
    
    /**
     * Request codes form a separate set: TO_NEXT_ACTIVIY has the same value, 10, as LONGIN_DONE,
     * so a bare 10 means nothing without knowing which kind of code it is.
     */
    public static class RequestCode {
        public static final int TO_NEXT_ACTIVIY = 10;
    }
}
