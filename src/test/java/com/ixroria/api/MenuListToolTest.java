package com.ixroria.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixroria.pagelist.ActivityListLoader;
import com.pelvotec.pagetools.PageInfo;
import com.pelvotec.pagetools.PageInfoTools;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** A legacy section's menu and a list screen's entries: the pages the user's rate may open. */
public class MenuListToolTest {

	private static void page(String name, String... roles) {
		PageInfo page = new PageInfo();
		page.class_name = name;
		page.roles = roles;
		PageInfoTools.pageInfoMap.put(name, page);
	}

	@Before
	public void pages() {
		PageInfoTools.pageInfoMap.clear();
		page("PaymentAmountVC", "1", "2");
		page("BrowseBillVC", "0");
		page("MyBalanceVC", "7");
		page("CallBell900VC", "1");
		page("CallFilterVC", "0");
		page("ApplyServiceListVC", "0");
	}

	@Test
	public void aSectionMenuHoldsItsPagesThatTheRateOpens() {
		assertEquals(Arrays.asList("BrowseBillVC", "PaymentAmountVC"), MenuListTool.getMenuList("1", "my_bill"));
		assertEquals(Arrays.asList("BrowseBillVC", "MyBalanceVC"), MenuListTool.getMenuList("7", "my_bill"));
		assertEquals(0, MenuListTool.getMenuList("1", "no_section").size());
	}

	@Test
	public void aListScreenHoldsTheOtherPagesOfItsPackage() {
		assertEquals(Arrays.asList("CallBell900VC", "CallFilterVC"), ActivityListLoader.load("1", "ApplyServiceListVC"));
		assertEquals(Arrays.asList("CallFilterVC"), ActivityListLoader.load("7", "ApplyServiceListVC"));
		assertNull(ActivityListLoader.load("1", "NoSuchVC"));
	}
}
