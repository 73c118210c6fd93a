/*
 * A screen where the user picks a category, a city and area, and a keyword, then starts an offer
 * search. The fields are read into and written back to one shared OfferParams object, which init
 * takes from the fragment data. Categories are chosen in two levels. The top level is fetched once
 * through solomo and cached on m with an extra "all" entry; each top-level choice then fetches its
 * own sub-list, and pageLevel tells which level a response belongs to. The area is chosen through
 * two chained list dialogs that write the city, area and coordinates into OfferParams. The search
 * click copies the current picks into OfferParams and switches to OfferFliterSearchFragment.
 */
package com.teltatro.qbonsdk.fragment;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Area;
import com.teltatro.qbonsdk.data.City;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.CategoryResponse;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.CategoryParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogIndexBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.SetLocationLayout;

import java.util.ArrayList;

public class SetLocationFragment extends BaseFragment {

	SetLocationLayout setLocationLayout;
	private Solomo solomo;
	private GpsManager gpsManager;
	/**
	 * Filled from m.initCity in init; its order matches the labels in the city dialog, so a dialog
	 * index maps straight back to a City.
	 */
	ArrayList<City> cityArray = new ArrayList<City>();
	/**
	 * Holds the city picked in the first dialog; the area dialog builds its labels from this city
	 * and its callback reads areas from it.
	 */
	City selectCity = new City();
	/**
	 * Second-level categories, with an "all" entry (id -1) at index 0; the search click reads
	 * their checked flags.
	 */
	ArrayList<Category> subCategoryArray = new ArrayList<Category>();
	OfferParams offerParams;
	/**
	 * Counts category responses. The category click sets it to 0 when nothing is cached, or 1 when
	 * the top level is cached. Each successful response adds one, so 1 means a top-level list and
	 * 2 means a sub-list.
	 */
	int pageLevel = 0;
	/**
	 * The display name of the current category pick; an empty value means "all".
	 */
	String tempCategoryName = "";

	@Override
	protected void setLayout() {
		setLocationLayout = new SetLocationLayout(activity);
		String baseCategory = "";
		try {
			// A null OfferParams, a null list or an empty list all throw here, and the catch falls
			// back to an empty base category.
			baseCategory = offerParams.getBaseCategory().get(0);
			if (baseCategory.length() == 0)
				baseCategory = "";
		} catch (Exception e) {
			baseCategory = "";
			e.printStackTrace();
		}
		// An empty base category shows the localized "all categories" label instead.
		if (baseCategory.equals(""))
			setLocationLayout.selectCategoryText
					.setText(activity
							.getString(R.string.qbon_choose_category_all));
		else
			setLocationLayout.selectCategoryText.setText(baseCategory);
	}

	@Override
	protected void setListener() {
		setLocationLayout.backLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						fragmentState.onBack(SetLocationFragment.this);
					}
				});
		setLocationLayout.categoryLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// load the top-level categories once, then reuse them
						if (m.getBaseCategory() == null
								|| m.getBaseCategory().size() == 0) {
							// From 0, the response raises this to 1 and is handled as the
							// top-level list.
							pageLevel = 0;
							Category category = new Category();
							getBaseCategory(category);
						} else {
							// From 1, the next getBaseCategory response raises this to 2 and is
							// handled as a sub-list.
							pageLevel = 1;
							showCategoryBaseList();
						}
					}
				});
		setLocationLayout.areaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showListDialog(getCityArray(cityArray),
						new IDialogIndexBack() {
							@Override
							public void onclick(int index) {
								selectCity = cityArray.get(index);
								showListDialog(
										getAreaArray(selectCity),
										new IDialogIndexBack() {

											@Override
											public void onclick(int index) {
												// The index follows the order of getAreaArray over
												// selectCity.getData().
												Area area = selectCity
														.getData().get(index);
												setLocationLayout.selectAreaText
														.setText(selectCity
																.getCity()
																+ "-"
																+ area.getArea());
												// The chosen area's latitude and longitude strings
												// are parsed into a Location that is tagged with the
												// GPS provider name.
												Location location = new Location(
														LocationManager.GPS_PROVIDER);
												location.setLatitude(Double
														.parseDouble(area
																.getLat()));
												location.setLongitude(Double
														.parseDouble(area
																.getLongi()));

												offerParams.setArea(area.getArea());
												offerParams.setCity(selectCity.getCity());
												offerParams.setLocation(location);
												offerParams.setMarkLocation(true);
											}
										});
							}
						});
			}
		});

		setLocationLayout.searchLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The base category list and the category ids are cleared here, so each
						// search sends only the ids checked now.
						offerParams.getBaseCategory().clear();
						offerParams.getCategoryIds().clear();
						// With no category picked, the localized "all" label is stored as the base
						// category.
						if (tempCategoryName.equals(""))
							offerParams
									.getBaseCategory()
									.add(activity
											.getString(R.string.qbon_category_all));
						else
							offerParams.getBaseCategory().add(tempCategoryName);
						// the -1 entry is the synthetic "all" item, not a real category
						for (Category category : subCategoryArray) {
							// After "all" is picked in a sub-list, every entry is checked. For
							// example, [all(-1), A(5), B(7)] sends the ids [5, 7].
							if (category.getCheck()
									&& category.getCategoryId() != -1)
								offerParams.getCategoryIds().add(
										category.getCategoryId());
						}
						offerParams.setKeyword(setLocationLayout.searchKeyEditText
								.getText().toString().trim());
						offerParams.setNeedRefresh(true);
						OfferFliterSearchFragment ff = new OfferFliterSearchFragment();
						// The same OfferParams is passed on under "offer_params", the key that
						// init reads.
						ff.getFragmantData().put("offer_params", offerParams);
						fragmentState.onChange(SetLocationFragment.this, ff);
					}
				});
	}

	@Override
	protected void init() {
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);
		// The OfferParams is shared with the caller through the fragment data, not copied.
		offerParams = (OfferParams) getFragmantData().get("offer_params");
		cityArray = m.initCity();
		// The first city is preselected when the list is not empty.
		if (cityArray.size() != 0)
			selectCity = cityArray.get(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Any exception in refreshLayout is printed, and the rest of the refresh is skipped.
		refreshLayout();
	}

	private void refreshLayout() {
		try {
			// If either "my location" field is empty, the city and area are joined with no
			// separator, as in "X" plus "Y" giving "XY". Otherwise the label reads "X-Y", and the
			// area, city and current GPS location are copied into OfferParams.
			if (offerParams.getMyLocationArea().equals("")
					|| offerParams.getMyLocationCity().equals("")) {

				setLocationLayout.selectAreaText.setText(offerParams.getCity()
						+ "" + offerParams.getArea());
			} else {
				setLocationLayout.selectAreaText.setText(offerParams
						.getMyLocationCity()
						+ "-"
						+ offerParams.getMyLocationArea());
				offerParams.setArea(offerParams.getMyLocationArea());
				offerParams.setCity(offerParams.getMyLocationCity());
				offerParams.setLocation(gpsManager.getLocation());
			}
			setLocationLayout.searchKeyEditText.setText(offerParams.getKeyword());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the labels in list order, so a dialog index maps back to the same element. A null
	 * list throws inside the try, and an empty array is returned.
	 */
	final String[] getCityArray(ArrayList<City> array) {
		String[] texts = null;
		try {
			texts = new String[array.size()];
			int index = 0;
			for (City c : array) {
				texts[index] = c.getCity();
				index++;
			}
		} catch (Exception e) {
			texts = new String[0];
			e.printStackTrace();
		}
		return texts;
	}

	/**
	 * Same mapping as getCityArray, but over the city's areas; a null city or a null area list
	 * gives an empty array.
	 */
	final String[] getAreaArray(City city) {
		String[] texts = null;
		try {
			ArrayList<Area> array = city.getData();
			texts = new String[array.size()];
			int index = 0;
			for (Area c : array) {
				texts[index] = c.getArea();
				index++;
			}
		} catch (Exception e) {
			texts = new String[0];
			e.printStackTrace();
		}
		return texts;
	}

	/**
	 * Category labels use getName, so the "all" entry shows the localized "all" text.
	 */
	final String[] getCategory(ArrayList<Category> array) {
		String[] texts = null;
		try {
			texts = new String[array.size()];
			int index = 0;
			for (Category c : array) {
				texts[index] = c.getName();
				index++;
			}
		} catch (Exception e) {
			texts = new String[0];
			e.printStackTrace();
		}
		return texts;
	}

	final void getBaseCategory(final Category category) {
		showProgressBar();
		// Asks solomo for the children of the given category near the current GPS location. The
		// top-level call passes a freshly built Category.
		solomo.getCategories(category.getCategoryId(), gpsManager.getLocation(), new ApiHandler(activity,this) {

			@Override
			public void onSuccess(String data) {
				dismissProgressBar();
				CategoryParser parser = new CategoryParser();
				CategoryResponse catResponse = ParserTool.parse(parser, data)
						.getParserObject();
				// The increment happens before the switch, so the level is decided by the value
				// set in the category click handler.
				pageLevel++;
				switch (pageLevel) {
				case 1:
					model_setBaseCategory(catResponse);
					showCategoryBaseList();
					break;
				case 2:
					// The "all" entry of a sub-list carries the parent's display name, so picking
					// it labels the selection with the parent.
					tempCategoryName = category.getDisplay();
					subCategoryArray = catResponse.getItems();
					Category categoryAll2 = new Category();
					categoryAll2.setCategoryId((long) -1);
					categoryAll2.setDisplay(tempCategoryName);
					categoryAll2.setName(activity
							.getString(R.string.qbon_category_all));
					subCategoryArray.add(0, categoryAll2);
					showListDialog(getCategory(subCategoryArray),
							new IDialogIndexBack() {
								@Override
								public void onclick(int index) {
									Category category = subCategoryArray
											.get(index);
									tempCategoryName = category.getDisplay();
									// Picking "all" checks every entry; picking any other entry
									// checks only that one. Checks are never cleared here, so
									// repeated picks add up until a new sub-list replaces the
									// array.
									if (category.getCategoryId() == -1) {

										for(Category c:subCategoryArray){
											c.setCheck(true);
										}
										setLocationLayout.selectCategoryText
												.setText(tempCategoryName);
									} else
									{
										category.setCheck(true);
										setLocationLayout.selectCategoryText
												.setText(category.getDisplay());
									}
								}
							});
					break;
				default:
					// Any other level shows the response message instead of a list.
					showSimpleDialog(catResponse.getMessage());
					break;
				}
			}

			@Override
			public void onFail(SolomoResponse response) {
				// On failure, pageLevel is left unchanged.
				dismissProgressBar();
				showSimpleDialog(response.getMessage());
			}

		});
	}

	// stores the top-level categories with a leading "all" entry (id -1)
	private void model_setBaseCategory(CategoryResponse catResponse) {
		m.setBaseCategory(catResponse.getItems());
		Category categoryAll = new Category();
		categoryAll.setCategoryId((long) -1);
		categoryAll.setName(activity
				.getString(R.string.qbon_category_all));
		categoryAll.setDisplay(activity
				.getString(R.string.qbon_category_all));
		m.getBaseCategory().add(0, categoryAll);
	}

	final void showListDialog(final String[] texts,
			IDialogIndexBack dialogIndexBack) {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setList(texts, dialogIndexBack);
		dialog.setCancelListener(new IDialogBack() {

			@Override
			public void onclick() {
				// Cancelling any list dialog, the city and area dialogs included, restores
				// tempCategoryName from the category label.
				tempCategoryName = setLocationLayout.selectCategoryText
						.getText().toString();
			}
		});
		dialog.showDialog();
	}

	final void showCategoryBaseList() {
		showListDialog(getCategory(m.getBaseCategory()),
				new IDialogIndexBack() {

					@Override
					public void onclick(int index) {
						// The index follows the order of getCategory(m.getBaseCategory()), which
						// has "all" at index 0.
						Category category = m.getBaseCategory().get(index);
						// Picking "all" clears the category ids and the sub-list, so the next
						// search sends no ids and the localized "all" base category.
						if (category.getCategoryId() == -1) {
							offerParams.getCategoryIds().clear();
							subCategoryArray = new ArrayList<Category>();
							tempCategoryName = "";
							setLocationLayout.selectCategoryText
									.setText(category.getDisplay());

						} else

							getBaseCategory(m.getBaseCategory().get(index));
					}
				});
	}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void onPageInVisible() {
		// Hides the soft keyboard from the keyword field when the page is hidden, as onDestroy
		// also does.
		ViewUtil.closeInputSoft(activity,
				setLocationLayout.searchKeyEditText);
	}

	@Override
	public ViewGroup getLayout() {
		return setLocationLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewUtil.closeInputSoft(activity,
				setLocationLayout.searchKeyEditText);
	}

}
