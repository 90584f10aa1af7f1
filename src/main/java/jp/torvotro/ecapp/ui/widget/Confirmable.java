package jp.torvotro.ecapp.ui.widget;

public interface Confirmable {

    boolean isConfirmed();
}
