/*
 * Serializable record of one page's class name, URL, two titles, login type and roles, where every
 * field starts non-null.
 */
package com.pelvotec.pagetools;

import java.io.Serializable;

public class PageInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Each key constant's value equals the name of the field it pairs with.
     */
    public static final String CLASS_NAME_STRING = "class_name", PAGE_URL_STRING = "page_url",
            NORMAL_TITLE_STRING = "normal_title", VIP_TITLE_STRING = "vip_title",
            LOGIN_TYPE_STRING = "login_type", ROLES_STRING = "roles";
    public String class_name = "", page_url = "", normal_title = "", vip_title = "";
    public int login_type = 1;
    public String[] roles = new String[0];
}
