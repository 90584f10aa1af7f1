/*
 * Receives the Event behind a tapped row in the event list.
 */
package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.api.model.event.Event;

public interface EventSelectListener {

    public void onEventSelected(Event event);
}
