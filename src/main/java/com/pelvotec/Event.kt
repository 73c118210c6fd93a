package com.pelvotec

/** A one-shot LiveData value: the screens name it Event, the app's handlers SingleUseValue; one class. */
typealias Event<T> = app.config.SingleUseValue<T>
