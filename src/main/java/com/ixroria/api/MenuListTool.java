package com.ixroria.api;

import com.pelvotec.pagetools.PageInfo;
import com.pelvotec.pagetools.PageInfoTools;
import com.ixroria.pagelist.ActivityListLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The right menu of a legacy section: the pages of that section's package that the user's rate
 * may open (a page whose roles hold "0" is open to every rate), by class name.
 */
public final class MenuListTool {
	private static final Map<String, String> SECTION_PACKAGES = new HashMap<String, String>();

	static {
		SECTION_PACKAGES.put("my_bill", "com.pelvotec.mybill.");
		SECTION_PACKAGES.put("my_promotion", "com.pelvotec.mypromotion.");
		SECTION_PACKAGES.put("my_use", "com.pelvotec.myuse.");
		SECTION_PACKAGES.put("my_help", "com.pelvotec.myhelp.");
		SECTION_PACKAGES.put("my_buy", "com.pelvotec.mybuy.");
		SECTION_PACKAGES.put("my_ariff", "com.pelvotec.mycost.");
		SECTION_PACKAGES.put("my_own", "com.pelvotec.fetexclusive.");
		SECTION_PACKAGES.put("my_4G", "com.pelvotec.my4g.");
		SECTION_PACKAGES.put("my_setting", "com.pelvotec.mysetting.");
	}

	private MenuListTool() {}

	public static ArrayList<String> getMenuList(String suitableRate, String section) {
		ArrayList<String> pages = new ArrayList<String>();
		String prefix = SECTION_PACKAGES.get(section);
		if (prefix == null) {
			return pages;
		}
		for (Map.Entry<String, String> entry : PageInfoTools.classMap.entrySet()) {
			PageInfo page = PageInfoTools.pageInfoMap.get(entry.getKey());
			if (page != null && entry.getValue().startsWith(prefix) && ActivityListLoader.opensFor(page, suitableRate)) {
				pages.add(entry.getKey());
			}
		}
		Collections.sort(pages);
		return pages;
	}
}
