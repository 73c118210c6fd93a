package com.ixroria.layout;

/** The reminder screens' name for {@link SingleClickListener}. */
public abstract class OnSingleClickListener extends SingleClickListener {
}
