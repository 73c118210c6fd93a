package app.receipt

/** The carrier login state of the e-invoice home: LoginState, Logout or ServiceListErrorState. */
sealed class LoginEvent
