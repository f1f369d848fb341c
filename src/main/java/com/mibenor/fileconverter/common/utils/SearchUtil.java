/*
 * Filters an in-memory list shown in a GridRecyclerWrapper as the user types into a SearchView.
 * setup binds the view, list, search type and no-result layout, and wires listeners that send
 * typed and submitted text to filterItems. filterItems restores the full list for a blank query;
 * otherwise it runs the matcher chosen by searchType, and showResults swaps between the results
 * and no-result layouts.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.storagechanges.AppDocument;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchUtil {
    /**
     * Chooses which item class, and which of its fields, createSearchRunnable matches against.
     */
    public enum SearchType {
        MATCHING_FILES,
        SUPPORTED_FILES,
        APP_DOCUMENT
    }

    public SearchView searchView;
    public SearchType searchType;
    public LinearLayout resultsLayout, noResultLayout;
    public GridRecyclerWrapper recyclerWrapper;
    /**
     * Full unfiltered list from setup; the search methods only read it and build new filtered
     * lists.
     */
    public List items;

    /**
     * Makes the search-used analytics event fire at most once per instance, on the first non-blank
     * query.
     */
    public boolean searchUsedLogged = false;

    public SearchUtil(LinearLayout layout) {
        this.resultsLayout = layout;
    }

    /**
     * Returns early until setup has supplied a non-empty list and a wrapper. A blank or
     * whitespace-only query restores the full list and hides the no-result view; any other query
     * runs its matcher at once on the calling thread.
     */
    public void filterItems(String query) {

        if (null == items || items.size() == 0) return;
        if (recyclerWrapper == null) return;

        // check if query has only empty spaces in that case show the normal
        // list with items.
        if (query.trim().isEmpty()) {

            resultsLayout.setVisibility(View.VISIBLE);
            if (noResultLayout != null) {
                noResultLayout.setVisibility(View.GONE);
            }

            recyclerWrapper.setItems(items);
            recyclerWrapper.refreshView();
            return;
        }

        if (!searchUsedLogged) {
            LogAnalyticsEvents.logSearch("Used");
            searchUsedLogged = true;
        }
        createSearchRunnable(searchType, query).run();
    }

    /**
     * Builds a Runnable for the chosen matcher; filterItems runs it immediately instead of posting
     * it.
     */
    public final Runnable createSearchRunnable(SearchType searchType, String query) {
        switch (searchType) {
            case APP_DOCUMENT:
                return () -> searchAppDocuments(query);
            case MATCHING_FILES:
                return () -> searchMatchingFiles(query);
            case SUPPORTED_FILES:
                return () -> searchSupportedFiles(query);
            default:
                return null;
        }
    }

    /**
     * Both typing and submitting filter the list, and submitting also hides the keyboard.
     * Returning true tells SearchView the event was handled.
     */
    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            filterItems(query);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            UiUtil.hideKeyboard(searchView);
            filterItems(query);
            return true;
        }
    };
    /**
     * The keyboard's search action is forwarded to the submit handler with the current query text.
     * Other actions return false, so default handling continues.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = "" + searchView.getQuery();
                queryTextListener.onQueryTextSubmit(text);
                return true;
            }
            return false;
        }
    };

    /**
     * Must run before any query, since filterItems relies on the list, wrapper, type and no-result
     * layout it stores. The SearchView opens expanded but unfocused with the keyboard hidden; the
     * keyboard appears only once the view gains focus.
     */
    public void setup(SearchView sView, String queryHint, List list, GridRecyclerWrapper gridRecyclerWrapper, SearchType sType, LinearLayout noResultLay) {
        this.searchView = sView;
        this.recyclerWrapper = gridRecyclerWrapper;
        this.items = list;
        this.searchType = sType;
        this.noResultLayout = noResultLay;

        searchView.setQueryHint(queryHint);
        final EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setCursorVisible(true);

        searchView.setActivated(true);
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.clearFocus();

        editText.setOnEditorActionListener(editorActionListener);
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    showSoftInput(view.findFocus());
            }
        });

        UiUtil.hideKeyboard(searchView);
    }

    public final void searchSupportedFiles(String query) {
        List filteredList = new ArrayList<>();
        for (int i = 0, size = items.size(); i < size; i++) {
            Object object = items.get(i);
            if (object instanceof SupportedFilesModel) {
                SupportedFilesModel item = ((SupportedFilesModel) object);
                // Case-insensitive substring match on either the extension name or the file type;
                // for example, the query "PD" matches an extension named "pdf".
                if (item.getExtensionName().toLowerCase().contains(query.toLowerCase())
                        || item.getFileType().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(item);
                }
            }
        }

        showResults(filteredList);
    }

    public final void searchMatchingFiles(String query) {
        List filteredList = new ArrayList<>();
        for (int i = 0, size = items.size(); i < size; i++) {
            Object object = items.get(i);
            if (object instanceof File) {
                File file = (File) object;
                boolean isFilePresent = file.exists();

                // Files that no longer exist on disk are left out even when their names match.
                if (file.getName().toLowerCase().contains(query.toLowerCase())
                        && isFilePresent
                ) {
                    filteredList.add(file);
                }
            }
        }
        showResults(filteredList);
    }

    public final void searchAppDocuments(String query) {
        List filteredList = new ArrayList<>();
        for (int i = 0, size = items.size(); i < size; i++) {
            Object object = items.get(i);
            if (object instanceof AppDocument) {
                AppDocument appDocument = (AppDocument) object;

                if (appDocument.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(appDocument);
                }
            }
        }
        showResults(filteredList);
    }

    public final void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) ConverterApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, 0);
    }

    /**
     * An empty result shows the no-result layout and returns early only when that layout was
     * supplied. Without it, the empty list reaches the wrapper like any other result.
     */
    public final void showResults(List filteredList) {
        if (filteredList == null || filteredList.size() == 0) {
            if (noResultLayout != null) {
                noResultLayout.setVisibility(View.VISIBLE);
                resultsLayout.setVisibility(View.GONE);
                LogAnalyticsEvents.logSearch("NoResultLayShown");
                return;
            }
        }

        if (noResultLayout != null) {
            noResultLayout.setVisibility(View.GONE);
        }
        resultsLayout.setVisibility(View.VISIBLE);

        recyclerWrapper.setItems(filteredList);
        recyclerWrapper.refreshView();
    }
}
