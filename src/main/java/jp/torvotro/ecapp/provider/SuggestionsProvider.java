/*
 * Recent-search suggestions provider that registers its authority in the constructor and stores
 * single-line query suggestions.
 */
package jp.torvotro.ecapp.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionsProvider extends SearchRecentSuggestionsProvider {

    public SuggestionsProvider() {
        setupSuggestions("jp.torvotro.ecapp.provider.SuggestionsProvider", DATABASE_MODE_QUERIES);
    }
}
