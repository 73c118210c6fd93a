package com.ixroria.pagelist;

import com.pelvotec.pagetools.PageInfo;
import com.pelvotec.pagetools.PageInfoTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The entries of a legacy list screen: the other pages of the screen's own package that the
 * user's rate may open (a page whose roles hold "0" is open to every rate), by class name; null
 * when the screen is not a known page.
 */
public final class ActivityListLoader {
	private ActivityListLoader() {}

	public static ArrayList<String> load(String suitableRate, String screen) {
		String name = PageInfoTools.classMap.get(screen);
		if (name == null) {
			return null;
		}
		String prefix = name.substring(0, name.lastIndexOf('.') + 1);
		ArrayList<String> pages = new ArrayList<String>();
		for (Map.Entry<String, String> entry : PageInfoTools.classMap.entrySet()) {
			PageInfo page = PageInfoTools.pageInfoMap.get(entry.getKey());
			if (page != null && !entry.getKey().equals(screen) && entry.getValue().startsWith(prefix)
					&& opensFor(page, suitableRate)) {
				pages.add(entry.getKey());
			}
		}
		Collections.sort(pages);
		return pages;
	}

	/** Whether a user of the given rate may open the page. */
	public static boolean opensFor(PageInfo page, String suitableRate) {
		for (String role : page.roles) {
			if ("0".equals(role) || role.equals(suitableRate)) {
				return true;
			}
		}
		return false;
	}
}
