package com.ixroria.api;

import com.pelvotec.pagetools.PageInfo;
import com.pelvotec.pagetools.PageInfoTools;
import com.ixroria.pagelist.ActivityListLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The right menu of a legacy section (and its row on the legacy home): the pages of that section's
 * package that the user's rate may open (a page whose roles hold "0" is open to every rate), by
 * class name, less the pages that open only from another page.
 */
public final class MenuListTool {
	private static final Map<String, String> SECTION_PACKAGES = new HashMap<String, String>();

	/**
	 * The pages a member reaches only through the page that opens them, as the app opens
	 * them: each shows what that page hands it in the intent (RegisterFreeCoursePageVC the course
	 * chosen, and throws NullPointerException without it), is one of a list screen's items (the
	 * list's setFakeData), or is a step or mode of the page that opens it. No page tells it of
	 * itself, so they are named here, by the page that opens them.
	 */
	private static final Set<String> SUB_PAGES = new HashSet<String>(Arrays.asList(
			// mybill: the address ChangeBillAddressCheckBoxVC queried; the amount of BarcodeBillInfoVC and its store barcode
			"ChangeBillAddressQnAVC", "FETBarcodeBillVC", "FETBarcodeDetailVC",
			// myuse: the items of LookintoInternetCoveryRateVC and PhoneBookChangeVC
			"LookintoInternetCoveryRateTWVC", "LookintoInternetCoveryRateGLVC", "PhoneBookGmailSyncVC", "PhoneBookExportVC",
			// myhelp: the record, area and store chosen in their lists; the number and repair asked for by
			// LookintoRegisterReserveMenuVC and QueryRepairProgressVC
			"InquireCommunicateContentVC", "InquireOtherStoreListVC", "InquireOtherStoreContentVC", "InquireOtherStoreServiceVC",
			"InquireOtherStorePathVC", "SearchNeStoreContentVC", "SearchNeStoreServiceVC", "SearchNeStorePathVC",
			"LookntoResgisteRewerveInfoListVC", "QueryRepairProgressResultVC",
			// mybuy: the activity, service, course (its form and store) and offer chosen in their lists; the number
			// asked for by RegisterFreeCourseRecordVC
			"LookintoLatestActivityContentVC", "RecommendHitServiceContentVC", "RegisterFreeCoursePageVC",
			"RegristerFreeCoursePageComfirmVC", "RegristerFreeCoursePageStoreContentVC", "RegristerFreeCoursePageStorePathVC",
			"RightActionWebVC", "RegisterFreeCourseRecordListVC",
			// mycost: the items of VoiceAndDataTariffChangeRecordVC and AllTariffSpecListVC
			"VoiceMessageTariffChangeRecordVC", "DataTariffChangeRecordVC", "VoiceMessageTariffExplanationVC", "DataTariffExplanationVC",
			// my4g: the items of LookintoInternetCoveryRate4GVC
			"LookintoInternetCoveryRateTW4GVC", "LookintoInternetCoveryRateGL4GVC",
			// mysetting: IdViewLoginApplyVC's verification; the message lists RemindMessageListVC opens, their edit
			// modes and the messages chosen in them
			"IdViewLoginApplyVerifyVC", "RemindMessageNormalListVC", "RemindMessagePersonalListVC", "RemindMessageNormalEditVC",
			"RemindMessagePersonalEditVC", "RemindMessageNormalContentVC", "RemindMessagePersonalContentVC"));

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
			if (page != null && entry.getValue().startsWith(prefix) && !SUB_PAGES.contains(entry.getKey())
					&& ActivityListLoader.opensFor(page, suitableRate)) {
				pages.add(entry.getKey());
			}
		}
		Collections.sort(pages);
		return pages;
	}
}
