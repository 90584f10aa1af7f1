package jp.torvotro.ecapp.ui.widget;

/**
 * Declares no fields or methods.
 */
class Placeholder {
}
