/*
 * Builds the search screen's view by inflating a SearchView, adding the search layout into it, and
 * binding its title, separator, result list and clear button. It also loads the search history and
 * shows it through an adapter. An observer and click listeners link the adapter, list and button
 * back to the SearchView, and a search listener assigned before creation is attached here.
 */
package mapui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.StoreMapClickListener;
import androidx.appcompat.widget.StoreSearchListObserver;
import androidx.appcompat.widget.StoreMapItemClickListener;

import adapters.SearchResultAdapter;
import com.peltarel.mapsdk.view.SearchView;
import com.pelvotec.R;
import listeners.ApplyListener;
import search.SearchHistory;

public class SearchFragment extends Fragment
{
    public SearchView searchView;
    public ApplyListener searchListener;

    public SearchFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        searchView = (SearchView) inflater.inflate(R.layout.fragment_search, container, false);
        searchView.setOrientation(LinearLayout.VERTICAL);
        searchView.setBackgroundColor(searchView.getResources().getColor(R.color.white));
        View.inflate(searchView.getContext(), R.layout.layout_store_search, searchView);
        searchView.emptyViewA = searchView.findViewById(R.id.search_title);
        searchView.listFooter = searchView.findViewById(R.id.search_separator);
        searchView.resultList = (ListView) searchView.findViewById(R.id.listSearch);
        searchView.clearButton = (Button) searchView.findViewById(R.id.btnClean);
        // History is loaded before the adapter is built so the adapter receives the current
        // entries list.
        SearchHistory.getInstance().load();
        searchView.searchAdapter = new SearchResultAdapter(R.layout.search_item, searchView.getContext(), SearchHistory.getInstance().entries);
        searchView.searchAdapter.registerDataSetObserver(new StoreSearchListObserver(searchView, 2));
        searchView.resultList.setAdapter(searchView.searchAdapter);
        searchView.resultList.setOnItemClickListener(new StoreMapItemClickListener(searchView, 2));
        searchView.clearButton.setOnClickListener(new StoreMapClickListener(searchView, 13));
        searchView.refreshVisibility();
        // SearchFocusListener assigns searchListener before the view exists, so it is attached
        // here once the view is ready.
        if (searchListener != null)
        {
            searchView.setOnSearchListener(searchListener);
        }
        return searchView;
    }

    /**
     * Both constructors leave the fields null; the int argument is ignored.
     */
    public SearchFragment(int unused) {}
}
