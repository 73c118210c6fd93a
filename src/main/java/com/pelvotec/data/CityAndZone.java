/*
 * Builds, for each new instance, a fixed in-memory table of 22 cities and counties, each held in a
 * CityBean that is given a name and a run of zone names paired with three-digit code strings. The
 * constructor creates the Vector first and then calls init, which fills one CityBean at a time and
 * appends it. The Vector's index order is therefore the order of the blocks in init. getCityVector
 * hands that same Vector to callers, and changing the table means editing init.
 */
package com.pelvotec.data;

import java.util.Vector;

/**
 * Each instance rebuilds the whole table in its constructor, so two instances hold separate
 * Vectors and separate CityBean objects, and a change made through one instance's Vector is not
 * seen by the other.
 */
public class CityAndZone {
	/**
	 * Holds the city beans in the order init appends them; after construction it holds 22 entries,
	 * index 0 being 台北市 and index 21 being 連江縣. Vector's methods are synchronized one call at a
	 * time, but a multi-step walk over it is not atomic.
	 */
	private Vector<CityBean> cityVector;

	/**
	 * The vector must be created before init runs, because init's first cityVector.add would throw
	 * a NullPointerException on a null field.
	 */
	public CityAndZone () {
		cityVector = new Vector<CityBean>();
		init();
	}
	
	/**
	 * init the data
	 */	
	private void init () {
		// Every block below follows the same three steps: create a fresh CityBean, set its name,
		// add its zones in order, then append it. The zone name and code are both passed as
		// strings, so codes keep their exact text (for example "100") and are never parsed as
		// numbers here.
		CityBean cityBean = new CityBean();
		cityBean.setCityName("台北市");
		cityBean.addZoneData("中正區", "100");
		cityBean.addZoneData("大同區", "103");
		cityBean.addZoneData("中山區", "104");
		cityBean.addZoneData("松山區", "105");
		cityBean.addZoneData("大安區", "106");
		cityBean.addZoneData("萬華區", "108");
		cityBean.addZoneData("信義區", "110");
		cityBean.addZoneData("士林區", "111");
		cityBean.addZoneData("北投區", "112");
		cityBean.addZoneData("內湖區", "114");
		cityBean.addZoneData("南港區", "115");
		cityBean.addZoneData("文山區", "116");
		// The bean is appended only after all its zones are added. Any caller holds the same
		// object either way, since the field is returned by getCityVector without a copy.
		cityVector.add(cityBean);
		
		// A new CityBean is needed before each city. Reusing the previous object would add the
		// next city's zones to a bean already in the Vector and append that same reference a
		// second time, so two indexes would show one merged city.
		cityBean = new CityBean();
		cityBean.setCityName("基隆市");
		// Zone names are not unique across cities: 信義區, 中正區 and 中山區 here also appear under 台北市. A
		// lookup by zone name alone can match more than one city, so callers need the city as
		// well.
		cityBean.addZoneData("仁愛區", "200");
		cityBean.addZoneData("信義區", "201");
		cityBean.addZoneData("中正區", "202");
		cityBean.addZoneData("中山區", "203");
		cityBean.addZoneData("安樂區", "204");
		cityBean.addZoneData("暖暖區", "205");
		cityBean.addZoneData("七堵區", "206");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		// 新北市 is the longest-but-one list, with 29 zones. Its codes run from "207" to "253" but
		// skip numbers such as "209" to "212", which are used by 連江縣 at the end of init.
		cityBean.setCityName("新北市");
		cityBean.addZoneData("萬里區", "207");
		cityBean.addZoneData("金山區", "208");
		cityBean.addZoneData("板橋區", "220");
		cityBean.addZoneData("汐止區", "221");
		cityBean.addZoneData("深坑區", "222");
		cityBean.addZoneData("石碇區", "223");
		cityBean.addZoneData("瑞芳區", "224");
		cityBean.addZoneData("平溪區", "226");
		cityBean.addZoneData("雙溪區", "227");
		cityBean.addZoneData("貢寮區", "228");
		cityBean.addZoneData("新店區", "231");
		cityBean.addZoneData("坪林區", "232");
		cityBean.addZoneData("烏來區", "233");
		cityBean.addZoneData("永和區", "234");
		cityBean.addZoneData("中和區", "235");
		cityBean.addZoneData("土城區", "236");
		cityBean.addZoneData("三峽區", "237");
		cityBean.addZoneData("樹林區", "238");
		cityBean.addZoneData("鶯歌區", "239");
		cityBean.addZoneData("三重區", "241");
		cityBean.addZoneData("新莊區", "242");
		cityBean.addZoneData("泰山區", "243");
		cityBean.addZoneData("林口區", "244");
		cityBean.addZoneData("蘆洲區", "247");
		cityBean.addZoneData("五股區", "248");
		cityBean.addZoneData("八里區", "249");
		cityBean.addZoneData("淡水區", "251");
		cityBean.addZoneData("三芝區", "252");
		cityBean.addZoneData("石門區", "253");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("宜蘭縣");
		cityBean.addZoneData("宜蘭市", "260");
		cityBean.addZoneData("頭城鎮", "261");
		cityBean.addZoneData("礁溪鄉", "262");
		cityBean.addZoneData("壯圍鄉", "263");
		cityBean.addZoneData("員山鄉", "264");
		cityBean.addZoneData("羅東鎮", "265");
		cityBean.addZoneData("三星鄉", "266");
		cityBean.addZoneData("大同鄉", "267");
		cityBean.addZoneData("五結鄉", "268");
		cityBean.addZoneData("冬山鄉", "269");
		cityBean.addZoneData("蘇澳鎮", "270");
		cityBean.addZoneData("南澳鄉", "272");
		cityBean.addZoneData("釣魚台", "290");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("新竹市");
		// All three zones of 新竹市 share the code "300". A reverse lookup from code to zone
		// therefore cannot single out one zone here; for "300" it would have three candidates
		// within this one city.
		cityBean.addZoneData("東區", "300");
		cityBean.addZoneData("北區", "300");
		cityBean.addZoneData("香山區", "300");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("新竹縣");
		cityBean.addZoneData("竹北市", "302");
		cityBean.addZoneData("湖口鄉", "303");
		cityBean.addZoneData("新豐鄉", "304");
		cityBean.addZoneData("新埔鎮", "305");
		cityBean.addZoneData("關西鎮", "306");
		cityBean.addZoneData("芎林鄉", "307");
		cityBean.addZoneData("寶山鄉", "308");
		cityBean.addZoneData("竹東鎮", "310");
		cityBean.addZoneData("五峰鄉", "311");
		cityBean.addZoneData("橫山鄉", "312");
		cityBean.addZoneData("尖石鄉", "313");
		cityBean.addZoneData("北埔鄉", "314");
		cityBean.addZoneData("峨眉鄉", "315");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		// 桃園市 sits between 新竹縣 (codes "302" to "315") and 苗栗縣 ("350" upward), so the block order
		// still follows rising codes at this point, and each zone code in this block is higher
		// than the one before it.
		cityBean.setCityName("桃園市");
		cityBean.addZoneData("中壢區", "320");
		cityBean.addZoneData("平鎮區", "324");
		cityBean.addZoneData("龍潭區", "325");
		cityBean.addZoneData("楊梅區", "326");
		cityBean.addZoneData("新屋區", "327");
		cityBean.addZoneData("觀音區", "328");
		cityBean.addZoneData("桃園區", "330");
		cityBean.addZoneData("龜山區", "333");
		cityBean.addZoneData("八德區", "334");
		cityBean.addZoneData("大溪區", "335");
		cityBean.addZoneData("復興區", "336");
		cityBean.addZoneData("大園區", "337");
	    cityBean.addZoneData("蘆竹區", "338"); 
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("苗栗縣");
		cityBean.addZoneData("竹南鎮", "350");
		cityBean.addZoneData("頭份鎮", "351");
		cityBean.addZoneData("三灣鄉", "352");
		cityBean.addZoneData("南庄鄉", "353");
		cityBean.addZoneData("獅潭鄉", "354");
		cityBean.addZoneData("後龍鎮", "356");
		cityBean.addZoneData("通霄鎮", "357");
		cityBean.addZoneData("苑裡鎮", "358");
		cityBean.addZoneData("苗栗市", "360");
		cityBean.addZoneData("造橋鄉", "361");
		cityBean.addZoneData("頭屋鄉", "362");
		cityBean.addZoneData("公館鄉", "363");
		cityBean.addZoneData("大湖鄉", "364");
		cityBean.addZoneData("泰安鄉", "365");
		cityBean.addZoneData("銅鑼鄉", "366");
		cityBean.addZoneData("三義鄉", "367");
		cityBean.addZoneData("西湖鄉", "368");
		cityBean.addZoneData("卓蘭鎮", "369");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		// 台中市 uses the form 台 in its name, while 臺南市 and 臺東縣 below use 臺. A caller matching city
		// names by string equality must use the exact character form stored here, or the match
		// fails.
		cityBean.setCityName("台中市");
		// 東區, 南區, 西區 and 北區 recur under other cities (東區 appears in 新竹市, 嘉義市 and 臺南市 as well).
		// Each is kept apart only by the CityBean it is added to.
		cityBean.addZoneData("中區", "400");
		cityBean.addZoneData("東區", "401");
		cityBean.addZoneData("南區", "402");
		cityBean.addZoneData("西區", "403");
		cityBean.addZoneData("北區", "404");
		cityBean.addZoneData("北屯區", "406");
		cityBean.addZoneData("西屯區", "407");
		cityBean.addZoneData("南屯區", "408");
		cityBean.addZoneData("太平區", "411");
		cityBean.addZoneData("大里區", "412");
		cityBean.addZoneData("霧峰區", "413");
		cityBean.addZoneData("烏日區", "414");
		cityBean.addZoneData("豐原區", "420");
		cityBean.addZoneData("后里區", "421");
		cityBean.addZoneData("石岡區", "422");
		cityBean.addZoneData("東勢區", "423");
		cityBean.addZoneData("和平區", "424");
		cityBean.addZoneData("新社區", "426");
		cityBean.addZoneData("潭子區", "427");
		cityBean.addZoneData("大雅區", "428");
		cityBean.addZoneData("神岡區", "429");
		cityBean.addZoneData("大肚區", "432");
		cityBean.addZoneData("沙鹿區", "433");
		cityBean.addZoneData("龍井區", "434");
		cityBean.addZoneData("梧棲區", "435");
		cityBean.addZoneData("清水區", "436");
		cityBean.addZoneData("大甲區", "437");
		cityBean.addZoneData("外埔區", "438");
		cityBean.addZoneData("大安區", "439");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("彰化縣");
		cityBean.addZoneData("彰化市", "500");
		cityBean.addZoneData("芬園鄉", "502");
		cityBean.addZoneData("花壇鄉", "503");
		cityBean.addZoneData("秀水鄉", "504");
		cityBean.addZoneData("鹿港鎮", "505");
		cityBean.addZoneData("福興鄉", "506");
		cityBean.addZoneData("線西鄉", "507");
		cityBean.addZoneData("和美鎮", "508");
		cityBean.addZoneData("伸港鄉", "509");
		cityBean.addZoneData("員林鎮", "510");
		cityBean.addZoneData("社頭鎮", "511");
		cityBean.addZoneData("永靖鄉", "512");
		cityBean.addZoneData("埔心鄉", "513");
		cityBean.addZoneData("溪湖鎮", "514");
		cityBean.addZoneData("大村鄉", "515");
		cityBean.addZoneData("埔鹽鄉", "516");
		cityBean.addZoneData("田中鎮", "520");
		cityBean.addZoneData("北斗鎮", "521");
		cityBean.addZoneData("田尾鄉", "522");
		cityBean.addZoneData("埤頭鄉", "523");
		cityBean.addZoneData("溪州鄉", "524");
		cityBean.addZoneData("竹塘鄉", "525");
		cityBean.addZoneData("二林鎮", "526");
		cityBean.addZoneData("大城鄉", "527");
		cityBean.addZoneData("芳苑鄉", "528");
		cityBean.addZoneData("二水鄉", "530");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("南投縣");
		cityBean.addZoneData("南投市", "540");
		cityBean.addZoneData("中寮鄉", "541");
		cityBean.addZoneData("草屯鎮", "542");
		cityBean.addZoneData("國姓鄉", "544");
		cityBean.addZoneData("埔里鎮", "545");
		cityBean.addZoneData("仁愛鄉", "546");
		cityBean.addZoneData("名間鄉", "551");
		cityBean.addZoneData("集集鎮", "552");
		cityBean.addZoneData("水里鄉", "553");
		cityBean.addZoneData("魚池鄉", "555");
		cityBean.addZoneData("信義鄉", "556");
		cityBean.addZoneData("竹山鎮", "557");
		cityBean.addZoneData("鹿谷鄉", "558");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("嘉義市");
		// As in 新竹市, both zones of 嘉義市 carry one code, "600", so a search by code returns two
		// zones for this city.
		cityBean.addZoneData("東區", "600");
		cityBean.addZoneData("西區", "600");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("嘉義縣");
		// 嘉義縣 starts at "602", directly after 嘉義市's shared "600". No zone in this table uses
		// "601".
		cityBean.addZoneData("番路鄉", "602");
		cityBean.addZoneData("梅山鄉", "603");
		cityBean.addZoneData("竹崎鄉", "604");
		cityBean.addZoneData("阿里山鄉", "605");
		cityBean.addZoneData("中埔鄉", "606");
		cityBean.addZoneData("大埔鄉", "607");
		cityBean.addZoneData("水上鄉", "608");
		cityBean.addZoneData("鹿草鄉", "611");
		cityBean.addZoneData("太保市", "612");
		cityBean.addZoneData("朴子市", "613");
		cityBean.addZoneData("東石鄉", "614");
		cityBean.addZoneData("六腳鄉", "615");
		cityBean.addZoneData("新港鄉", "616");
		cityBean.addZoneData("民雄鄉", "621");
		cityBean.addZoneData("大林鎮", "622");
		cityBean.addZoneData("溪口鄉", "623");
		cityBean.addZoneData("義竹鄉", "624");
		cityBean.addZoneData("布袋鎮", "625");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("雲林縣");
		cityBean.addZoneData("斗南鎮", "630");
		cityBean.addZoneData("大埤鄉", "631");
		cityBean.addZoneData("虎尾鎮", "632");
		cityBean.addZoneData("土庫鎮", "633");
		cityBean.addZoneData("褒忠鄉", "634");
		cityBean.addZoneData("東勢鄉", "635");
		cityBean.addZoneData("臺西鄉", "636");
		cityBean.addZoneData("崙背鄉", "637");
		cityBean.addZoneData("麥寮鄉", "638");
		cityBean.addZoneData("斗六市", "640");
		cityBean.addZoneData("林內鄉", "643");
		cityBean.addZoneData("古坑鄉", "646");
		cityBean.addZoneData("莿桐鄉", "647");
		cityBean.addZoneData("西螺鎮", "648");
		cityBean.addZoneData("二崙鄉", "649");
		cityBean.addZoneData("北港鎮", "651");
		cityBean.addZoneData("水林鄉", "652");
		cityBean.addZoneData("口湖鄉", "653");
		cityBean.addZoneData("四湖鄉", "654");
		cityBean.addZoneData("元長鄉", "655");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		// 臺南市 is index 14. Its 37 zones go from "700" to "745" with gaps, such as no "703", "705"
		// to "707" or "738" to "740".
		cityBean.setCityName("臺南市");
		cityBean.addZoneData("中西區", "700");
		cityBean.addZoneData("東區", "701");
		cityBean.addZoneData("南區", "702");
		cityBean.addZoneData("北區", "704");
		cityBean.addZoneData("安平區", "708");
		cityBean.addZoneData("安南區", "709");
		cityBean.addZoneData("永康區", "710");
		cityBean.addZoneData("歸仁區", "711");
		cityBean.addZoneData("新化區", "712");
		cityBean.addZoneData("左鎮區", "713");
		cityBean.addZoneData("玉井區", "714");
		cityBean.addZoneData("楠西區", "715");
		cityBean.addZoneData("南化區", "716");
		cityBean.addZoneData("仁德區", "717");
		cityBean.addZoneData("關廟區", "718");
		cityBean.addZoneData("龍崎區", "719");
		cityBean.addZoneData("官田區", "720");
		cityBean.addZoneData("麻豆區", "721");
		cityBean.addZoneData("佳里區", "722");
		cityBean.addZoneData("西港區", "723");
		cityBean.addZoneData("七股區", "724");
		cityBean.addZoneData("將軍區", "725");
		cityBean.addZoneData("學甲區", "726");
		cityBean.addZoneData("北門區", "727");
		cityBean.addZoneData("新營區", "730");
		cityBean.addZoneData("後壁區", "731");
		cityBean.addZoneData("白河區", "732");
		cityBean.addZoneData("東山區", "733");
		cityBean.addZoneData("六甲區", "734");
		cityBean.addZoneData("下營區", "735");
		cityBean.addZoneData("柳營區", "736");
		cityBean.addZoneData("鹽水區", "737");
		cityBean.addZoneData("善化區", "741");
		cityBean.addZoneData("大內區", "742");
		cityBean.addZoneData("山上區", "743");
		cityBean.addZoneData("新市區", "744");
		cityBean.addZoneData("安定區", "745");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		// 高雄市 is the longest list, with 40 zones. It includes two entries without the 區 suffix,
		// 東沙群島 ("817") and 南沙群島 ("819"), so code that expects every zone name to end in one
		// character pattern would treat them differently.
		cityBean.setCityName("高雄市");
		cityBean.addZoneData("新興區", "800");
		cityBean.addZoneData("前金區", "801");
		cityBean.addZoneData("苓雅區", "802");
		cityBean.addZoneData("鹽埕區", "803");
		cityBean.addZoneData("鼓山區", "804");
		cityBean.addZoneData("旗津區", "805");
		cityBean.addZoneData("前鎮區", "806");
		cityBean.addZoneData("三民區", "807");
		cityBean.addZoneData("楠梓區", "811");
		cityBean.addZoneData("小港區", "812");
		cityBean.addZoneData("左營區", "813");
		cityBean.addZoneData("仁武區", "814");
		cityBean.addZoneData("大社區", "815");
		cityBean.addZoneData("東沙群島", "817");
		cityBean.addZoneData("南沙群島", "819");
		cityBean.addZoneData("岡山區", "820");
		cityBean.addZoneData("路竹區", "821");
		cityBean.addZoneData("阿蓮區", "822");
		cityBean.addZoneData("田寮區", "823");
		cityBean.addZoneData("燕巢區", "824");
		cityBean.addZoneData("橋頭區", "825");
		cityBean.addZoneData("梓官區", "826");
		cityBean.addZoneData("彌陀區", "827");
		cityBean.addZoneData("永安區", "828");
		cityBean.addZoneData("湖內區", "829");
		cityBean.addZoneData("鳳山區", "830");
		cityBean.addZoneData("大寮區", "831");
		cityBean.addZoneData("林園區", "832");
		cityBean.addZoneData("鳥松區", "833");
		cityBean.addZoneData("大樹區", "840");
		cityBean.addZoneData("旗山區", "842");
		cityBean.addZoneData("美濃區", "843");
		cityBean.addZoneData("六龜區", "844");
		cityBean.addZoneData("內門區", "845");
		cityBean.addZoneData("杉林區", "846");
		cityBean.addZoneData("甲仙區", "847");
		cityBean.addZoneData("桃源區", "848");
		cityBean.addZoneData("那瑪夏區", "849");
		cityBean.addZoneData("茂林區", "851");
		cityBean.addZoneData("茄萣區", "852");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("澎湖縣");
		// 澎湖縣 has six zones, "880" to "885", with no gaps between their codes.
		cityBean.addZoneData("馬公市", "880");
		cityBean.addZoneData("西嶼鄉", "881");
		cityBean.addZoneData("望安鄉", "882");
		cityBean.addZoneData("七美鄉", "883");
		cityBean.addZoneData("白沙鄉", "884");
		cityBean.addZoneData("湖西鄉", "885");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("金門縣");
		// 金門縣 comes before 屏東縣 in the Vector. Its codes ("890" to "896") are below 屏東縣's "900"
		// start, so the rising-code order of the blocks continues here.
		cityBean.addZoneData("金沙鎮", "890");
		cityBean.addZoneData("金湖鎮", "891");
		cityBean.addZoneData("金寧鄉", "892");
		cityBean.addZoneData("金城鎮", "893");
		cityBean.addZoneData("烈嶼鄉", "894");
		cityBean.addZoneData("烏坵鄉", "896");
		cityVector.add(cityBean);	
		
		cityBean = new CityBean();
		cityBean.setCityName("屏東縣");
		// 屏東縣 is index 18. Its zones run from "900" to "947", and names like 三地門鄉 show that zone
		// names are not all three characters long.
		cityBean.addZoneData("屏東市", "900");
		cityBean.addZoneData("三地門鄉", "901");
		cityBean.addZoneData("霧臺鄉", "902");
		cityBean.addZoneData("瑪家鄉", "903");
		cityBean.addZoneData("九如鄉", "904");
		cityBean.addZoneData("里港鄉", "905");
		cityBean.addZoneData("高樹鄉", "906");
		cityBean.addZoneData("鹽埔鄉", "907");
		cityBean.addZoneData("長治鄉", "908");
		cityBean.addZoneData("麟洛鄉", "909");
		cityBean.addZoneData("竹田鄉", "911");
		cityBean.addZoneData("內埔鄉", "912");
		cityBean.addZoneData("萬丹鄉", "913");
		cityBean.addZoneData("潮州鎮", "920");
		cityBean.addZoneData("泰武鄉", "921");
		cityBean.addZoneData("來義鄉", "922");
		cityBean.addZoneData("萬巒鄉", "923");
		cityBean.addZoneData("崁頂鄉", "924");
		cityBean.addZoneData("新埤鄉", "925");
		cityBean.addZoneData("南州鄉", "926");
		cityBean.addZoneData("林邊鄉", "927");
		cityBean.addZoneData("東港鎮", "928");
		cityBean.addZoneData("琉球鄉", "929");
		cityBean.addZoneData("佳冬鄉", "931");
		cityBean.addZoneData("新園鄉", "932");
		cityBean.addZoneData("枋寮鄉", "940");
		cityBean.addZoneData("枋山鄉", "941");
		cityBean.addZoneData("春日鄉", "942");
		cityBean.addZoneData("獅子鄉", "943");
		cityBean.addZoneData("車城鄉", "944");
		cityBean.addZoneData("牡丹鄉", "945");
		cityBean.addZoneData("恆春鎮", "946");
		cityBean.addZoneData("滿州鄉", "947");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("臺東縣");
		// 臺東縣 is index 19, with 16 zones from "950" to "966"; "960" is not used.
		cityBean.addZoneData("臺東市", "950");
		cityBean.addZoneData("綠島鄉", "951");
		cityBean.addZoneData("蘭嶼鄉", "952");
		cityBean.addZoneData("延平鄉", "953");
		cityBean.addZoneData("卑南鄉", "954");
		cityBean.addZoneData("鹿野鄉", "955");
		cityBean.addZoneData("關山鎮", "956");
		cityBean.addZoneData("海端鄉", "957");
		cityBean.addZoneData("池上鄉", "958");
		cityBean.addZoneData("東河鄉", "959");
		cityBean.addZoneData("成功鎮", "961");
		cityBean.addZoneData("長濱鄉", "962");
		cityBean.addZoneData("太麻里鄉", "963");
		cityBean.addZoneData("金峰鄉", "964");
		cityBean.addZoneData("大武鄉", "965");
		cityBean.addZoneData("達仁鄉", "966");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		cityBean.setCityName("花蓮縣");
		// 花蓮縣 is index 20 and the last block whose codes are higher than the block before it.
		cityBean.addZoneData("花蓮市", "970");
		cityBean.addZoneData("新城鄉", "971");
		cityBean.addZoneData("秀林鄉", "972");
		cityBean.addZoneData("吉安鄉", "973");
		cityBean.addZoneData("壽豐鄉", "974");
		cityBean.addZoneData("鳳林鎮", "975");
		cityBean.addZoneData("光復鄉", "976");
		cityBean.addZoneData("豐濱鄉", "977");
		cityBean.addZoneData("瑞穗鄉", "978");
		cityBean.addZoneData("萬榮鄉", "979");
		cityBean.addZoneData("玉里鎮", "981");
		cityBean.addZoneData("卓溪鄉", "982");
		cityBean.addZoneData("富里鄉", "983");
		cityVector.add(cityBean);
		
		cityBean = new CityBean();
		// 連江縣 is appended last even though its codes ("209" to "212") fall between 新北市's "208" and
		// "220". The Vector therefore is not sorted by code as a whole, and any caller needing
		// code order must sort for itself.
		cityBean.setCityName("連江縣");
		cityBean.addZoneData("南竿鄉", "209");
		cityBean.addZoneData("北竿鄉", "210");
		cityBean.addZoneData("莒光鄉", "211");
		cityBean.addZoneData("東引鄉", "212");
		cityVector.add(cityBean);
	}
	
	/**
	 * pass the all city data
	 */
	public Vector<CityBean> getCityVector () {
		// Returns the field itself rather than a copy. Adding, removing or reordering entries
		// through the result changes this instance's table for every later caller, and no check
		// here stops a caller from doing so.
		return cityVector;
	}
}
