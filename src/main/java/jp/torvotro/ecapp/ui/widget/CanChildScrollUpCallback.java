/*
 * Callback interface with a single boolean query, canSwipeRefreshChildScrollUp, that an
 * implementer answers.
 */
package jp.torvotro.ecapp.ui.widget;

public interface CanChildScrollUpCallback {

    boolean canSwipeRefreshChildScrollUp();
}
