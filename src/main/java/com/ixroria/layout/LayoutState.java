package com.ixroria.layout;

/**
 * The home layout's state holder (FETIndexLayout keeps one); the layout's code reads none of its members.
 */
class LayoutState {
}
